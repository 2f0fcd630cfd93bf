package androidx.media3.exoplayer.video;

/**
 * Stand-in for the media engine's video renderer event dispatcher
 * (VideoRendererEventListener.EventDispatcher).
 */
public final class n0_2 {
    public final o0_2 b;

    public n0_2(o0_2 listener) {
        this.b = listener;
    }
}
