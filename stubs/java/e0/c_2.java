package e0;

/** Stand-in for the media engine's bandwidth meter listener entry. */
public final class c_2 {
    public final Object b;
    public boolean c;

    public c_2(Object listener) {
        this.b = listener;
    }
}
