/*
 * Connects the player seek bar to playback: while the user drags, the current-time label follows
 * the thumb and the overlay's auto-hide is held off; on release, playback seeks to the bar's
 * progress and auto-hide is scheduled again.
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import player.Playback;
import tv.legend.player.PlayerActivity;
import app.util.AppHelper;

public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;

    public PlayerSeekListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only changes made by the user (z true) update the label; progress set from code leaves
        // it alone.
        if (z) {
            TextView textView = this.activity.currentTimeText;
            if (textView != null) {
                textView.setText(AppHelper.formatTime(i));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvCurrent");
                throw null;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        PlayerActivity playerActivity = this.activity;
        // Removing the pending hideOverlayTask keeps the overlay from hiding mid-drag.
        playerActivity.handler.removeCallbacks(playerActivity.hideOverlayTask);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PlayerActivity playerActivity = this.activity;
        PlaybackController playbackController = playerActivity.playback;
        if (playbackController != null) {
            Playback playback = playbackController.player;
            ProgressBar progressBar = playerActivity.seekBar;
            if (progressBar != null) {
                // The bar's progress goes straight to seekTo, the same value formatTime shows, so
                // both read one unit.
                playback.seekTo(progressBar.getProgress());
                playerActivity.scheduleAutoHide();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("playback");
        throw null;
    }
}
