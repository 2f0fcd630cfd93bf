package androidx.media3.exoplayer.video;

import android.view.Choreographer;

/** Stand-in for the media engine's vsync callback (VideoFrameReleaseHelper.VSyncSampler). */
public final class h0_2 implements Choreographer.VsyncCallback {
    public final Choreographer a;

    public h0_2(Choreographer choreographer) {
        this.a = choreographer;
    }

    @Override
    public final void onVsync(Choreographer.FrameData data) {
    }
}
