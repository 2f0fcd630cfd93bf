package androidx.media3.exoplayer.video;

/** Stand-in for the media engine's video renderer piece with a pending count. */
public final class y_2 {
    public int m;
}
