package x;

/** Stand-in for the media engine's asynchronous codec callback (AsynchronousMediaCodecCallback). */
public final class g_2 {
    public final Object a = new Object();
    public long l;
    public boolean m;
    public IllegalStateException n;

    public final void a() {
    }
}
