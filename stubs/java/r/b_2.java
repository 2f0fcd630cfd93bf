package r;

/**
 * Stand-in for the media engine's analytics listener (AnalyticsListener): every method is a
 * default.
 */
public interface b_2 {
    /** The audio sink failed. */
    default void l(a_2 time, Exception error) {
    }

    /** An audio decoder was released. */
    default void o(a_2 time, String decoderName) {
    }

    default void x(a_2 time, a0.e0_2 data) {
    }

    default void t(j.e1_2 player, t1.v_2 events) {
    }
}
