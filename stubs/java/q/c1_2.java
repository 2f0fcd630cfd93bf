package q;

/**
 * Stand-in for the media engine's playback info (PlaybackInfo): the player's state and loading
 * flag.
 */
public final class c1_2 {
    public final j.n1_2 a;
    public final a0.i0_2 b;
    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    public final int e;
    public final boolean g;
    public boolean p;
    /** Buffered position, total buffered duration and position, in microseconds. */
    public long q;
    public long r;
    public long s;

    public c1_2(j.n1_2 timeline, a0.i0_2 periodId, int state, boolean loading) {
        this.a = timeline;
        this.b = periodId;
        this.e = state;
        this.g = loading;
    }

    public final c1_2 a() {
        return c(b);
    }

    public final c1_2 c(a0.i0_2 periodId) {
        c1_2 copy = new c1_2(a, periodId, e, g);
        copy.q = q;
        copy.r = r;
        copy.s = s;
        return copy;
    }
}
