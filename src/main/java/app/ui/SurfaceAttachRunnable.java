/*
 * When run, applies the player's fit mode to a SurfaceView using the live player activity's video
 * container; both mode branches take the same steps.
 */
package app.ui;

import android.view.SurfaceView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.util.AppHelper;
import player.Playback;
import tv.legend.player.LivePlayerActivity;

public final class SurfaceAttachRunnable implements Runnable {
    /**
     * Passed unchanged to applyFitMode together with the surface view and the container.
     */
    public final Playback player;
    public final SurfaceView surfaceView;
    public final LivePlayerActivity activity;
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SurfaceView sv = this.surfaceView;
                LivePlayerActivity ma = this.activity;
                String channelName = LivePlayerActivity.currentStreamId;
                // getClass on a null surfaceView throws NullPointerException before the container
                // is read.
                sv.getClass();
                View view = ma.videoContainer;
                // If the activity has not set videoContainer yet, this throws an error naming that
                // property instead of passing null on.
                if (view != null) {
                    AppHelper.applyFitMode(this.player, sv, view);
                } else {
                    Intrinsics.throwUninitializedProperty("videoContainer");
                    throw null;
                }
                break;
            }

            default: {
                // Same null check and container lookup as mode 0.
                this.surfaceView.getClass();
                View view = this.activity.videoContainer;
                if (view != null) {
                    AppHelper.applyFitMode(this.player, this.surfaceView, view);
                } else {
                    Intrinsics.throwUninitializedProperty("videoContainer");
                    throw null;
                }
                break;
            }
        }
    }

    public SurfaceAttachRunnable(Playback playbackService, SurfaceView surfaceView, LivePlayerActivity activity, int mode) {
        this.mode = mode;
        this.player = playbackService;
        this.surfaceView = surfaceView;
        this.activity = activity;
    }
}
