package androidx.media3.exoplayer.video;

/** Stand-in for the media engine's video renderer piece holding its event listener. */
public final class g_2 {
    public final o0_2 i;

    public g_2(o0_2 listener) {
        this.i = listener;
    }
}
