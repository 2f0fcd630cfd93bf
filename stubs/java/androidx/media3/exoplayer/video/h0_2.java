package androidx.media3.exoplayer.video;

/** Stand-in for the media engine's video renderer piece: only what the app's files use. */
public class h0_2 {
}
