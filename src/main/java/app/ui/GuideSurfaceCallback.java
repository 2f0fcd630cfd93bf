/*
 * Tracks the video surface's lifetime for GuideActivity. playerReady is set true in surfaceCreated
 * and false in surfaceDestroyed. When the surface appears while the TV section is shown and a
 * current channel exists, playChannel starts that channel; size changes are ignored.
 */
package app.ui;

import android.view.SurfaceHolder;

import tv.legend.player.GuideActivity;

public final class GuideSurfaceCallback implements SurfaceHolder.Callback {
    public final GuideActivity activity;

    public GuideSurfaceCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        activity.playerReady = true;
        if (activity.section == NavSection.TV) {
            Channel channel = activity.currentChannel;
            if (channel != null) {
                activity.playChannel(channel);
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        activity.playerReady = false;
    }
}
