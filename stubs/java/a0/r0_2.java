package a0;

/** Stand-in for the media engine's media source event listener (MediaSourceEventListener). */
public interface r0_2 {
    default void m(int windowIndex, i0_2 periodId, e0_2 data) {
    }

    default void n(int windowIndex, i0_2 periodId, e0_2 data) {
    }
}
