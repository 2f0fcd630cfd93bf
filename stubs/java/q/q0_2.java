package q;

/** Stand-in for the media engine's holder of the analytics collector. */
public final class q0_2 {
    public final r.g_2 c;

    public q0_2(r.g_2 collector) {
        this.c = collector;
    }
}
