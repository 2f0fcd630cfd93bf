/*
 * Listener that, on every video event, posts a SurfaceAttachRunnable (mode 1) built from the
 * player, surface view and activity to the activity's video container.
 */
package app.ui;

import android.view.SurfaceView;
import android.view.View;

import j.Event;
import j.Listener;
import kotlin.jvm.internal.Intrinsics;
import player.Playback;
import tv.legend.player.LivePlayerActivity;

public final class VideoSurfaceAttacher implements Listener {
    public final LivePlayerActivity activity;
    public final SurfaceView surface;
    public final Playback playback;

    public VideoSurfaceAttacher(LivePlayerActivity livePlayerActivity, Playback playback, SurfaceView surfaceView) {
        this.activity = livePlayerActivity;
        this.playback = playback;
        this.surface = surfaceView;
    }

    @Override
    public final void onVideoEvent(Event event) {
        event.getClass();
        LivePlayerActivity livePlayerActivity = this.activity;
        View view = livePlayerActivity.videoContainer;
        if (view != null) {
            // View.post runs the attach later on the UI thread, after this callback has returned;
            // an uninitialized container throws instead.
            view.post(new SurfaceAttachRunnable(this.playback, this.surface, livePlayerActivity, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("videoContainer");
            throw null;
        }
    }
}
