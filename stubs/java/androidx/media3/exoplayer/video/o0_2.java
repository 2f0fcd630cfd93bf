package androidx.media3.exoplayer.video;

/** Stand-in for the media engine's video renderer event listener (VideoRendererEventListener). */
public interface o0_2 {
    default void g() {
    }

    default void d(common.ErrorEvent error) {
    }
}
