package r;

import com.google.common.collect.ImmutableList;

/** Stand-in for the media engine's media period queue tracker of the analytics collector. */
public final class f_2 {
    public j.k1_2 a;
    public Object b;
    public a0.i0_2 d;
    public Object e;
    public a0.i0_2 f;

    /** The period among the queue that plays now. */
    public static a0.i0_2 b(j.e1_2 player, ImmutableList queue, a0.i0_2 playing, j.k1_2 period) {
        return playing;
    }

    public final void d(j.n1_2 timeline) {
    }
}
