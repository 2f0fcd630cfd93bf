/*
 * A layout-change listener for the live player. After each layout it compares the new and old
 * widths and heights, and only on a real size change does it post a SurfaceAttachRunnable with
 * kind 0 onto the video container.
 */
package app.ui;

import android.view.SurfaceView;
import android.view.View;

import tv.legend.player.LivePlayerActivity;

/**
 * Re-attaches the surface when the size of the laid out view changes.
 */
public final class VideoLayoutListener implements View.OnLayoutChangeListener {

    public final LivePlayerActivity activity;

    public final player.Playback player;

    public final SurfaceView surfaceView;

    public VideoLayoutListener(LivePlayerActivity livePlayerActivity, player.Playback player, SurfaceView surfaceView) {
        this.activity = livePlayerActivity;
        this.player = player;
        this.surfaceView = surfaceView;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Width is right minus left and height is bottom minus top. A move that keeps the size,
        // such as 0 to 1280 becoming 100 to 1380, is ignored.
        if (!(i3 - i == i7 - i5 && i4 - i2 == i8 - i6)) {
            LivePlayerActivity livePlayerActivity = this.activity;
            View view2 = livePlayerActivity.videoContainer;
            if (view2 != null) {
                // Posting defers the reattach until after the current layout pass, rather than
                // changing views inside the callback.
                view2.post(new SurfaceAttachRunnable(this.player, this.surfaceView, livePlayerActivity, 0));
            } else {
                // A null videoContainer passes the name to m2.a_2.b and ends in an exception.
                m2.a_2.b("videoContainer");
                throw null;
            }
        }
    }
}
