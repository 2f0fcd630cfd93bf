package a0;

/** Stand-in for the media engine's device id listener holder (R8 merged holder). */
public final class d_2 {
    /** The context, weakly held, and the listener registered on it. */
    public final java.lang.ref.WeakReference h;
    public final Object i;

    public d_2(java.lang.ref.WeakReference context, Object listener) {
        this.h = context;
        this.i = listener;
    }

    public final void D() {
    }

    /** The controller connected through this binder; the stand-in session has none. */
    public final s1.u_2 n(android.os.IBinder binder) {
        return null;
    }
}
