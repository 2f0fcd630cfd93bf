package t;

/** Stand-in for the media engine's DRM and load event listener. */
public interface m_2 {
    default void N(int windowIndex, a0.i0_2 periodId, a0.q_2 info) {
    }

    default void I(int windowIndex, a0.i0_2 periodId, Exception error) {
    }
}
