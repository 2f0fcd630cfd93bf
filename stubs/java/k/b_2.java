package k;

/** Stand-in for the media engine's spatializer listener of the track selector. */
public final class b_2 {
    public final Selector a;
    public final f1.o_2 c;

    public b_2(Selector selector, f1.o_2 state) {
        this.a = selector;
        this.c = state;
    }

    /** The track selector whose owner is told to select again. */
    public static final class Selector {
        public final Invalidation a;

        public Selector(Invalidation invalidation) {
            this.a = invalidation;
        }
    }

    /** The listener told that the selections are invalid. */
    public interface Invalidation {
        void n1(int reason, boolean renderers);
    }
}
