package app.ui;

import tv.legend.player.GuideActivity;

/**
 * Updates the aspect ratio of the guide preview when the video size is known.
 */
public final class VideoSizeListener implements j.Listener {

    public final GuideActivity activity;

    public VideoSizeListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    /**
     * Skipped while either size is zero. The ratio is c times a over b, e.g. 1920 and 1080 with c
     * of 1 give about 1.78.
     */
    @Override
    public final void onVideoEvent(j.Event videoSize) {
        int i = videoSize.a;
        if (i > 0) {
            int i2 = videoSize.b;
            if (i2 > 0) {
                GuideActivity guideActivity = this.activity;
                guideActivity.aspectRatio = (float) ((videoSize.c * ((float) i)) / ((float) i2));
                guideActivity.updateVideoSize();
            }
        }
    }
}
