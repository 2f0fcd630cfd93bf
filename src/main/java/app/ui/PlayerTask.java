/*
 * A Runnable bound to one PlayerActivity, with kind selecting a single action. The actions are
 * focusing the play/pause button, hiding the overlay, playing the next episode, hiding the fit
 * label, or applying the fit mode again to the current playback, surface and container. The task
 * does its work once and never posts itself again.
 */
package app.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import app.util.AppHelper;
import tv.legend.player.PlayerActivity;
import tv.legend.tv.R;

public final class PlayerTask implements Runnable {

    public final int kind;

    public final PlayerActivity activity;

    public PlayerTask(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PlayerActivity playerActivity = this.activity;
        switch (i) {
            case 0:
                View playPauseButton = playerActivity.playPauseButton;
                // A null playPauseButton passes its name to m2.a_2.b and ends the branch in an
                // exception.
                if (playPauseButton != null) {
                    playPauseButton.requestFocus();
                    return;
                } else {
                    m2.a_2.b("btnPlayPause");
                    throw null;
                }
            case 1:
                playerActivity.hideOverlay();
                return;
            case 2:
                // The flag is cleared before playEpisode, which plays index episodeIndex + 1 from
                // position 0.
                playerActivity.autoAdvancePending = false;
                playerActivity.playEpisode(playerActivity.episodeIndex + 1, 0L);
                return;
            case 3:
                // The label is looked up by id at run time, and the null check lets a layout
                // without it pass quietly.
                View fitLabel = playerActivity.findViewById(R.id.tv_player_fit_label);
                if (fitLabel != null) {
                    fitLabel.setVisibility(8);
                }
                return;
            default:
                // Applying the fit mode needs playback, surface and container. Each null passes
                // that field's name to m2.a_2.b and throws, so nothing is applied partly.
                PlaybackController playbackController = playerActivity.playback;
                if (playbackController != null) {
                    player.Playback player = playbackController.player;
                    SurfaceView surfaceView = playerActivity.surface;
                    if (surfaceView != null) {
                        FrameLayout frameLayout = playerActivity.container;
                        if (frameLayout != null) {
                            AppHelper.applyFitMode(player, surfaceView, frameLayout);
                            return;
                        } else {
                            m2.a_2.b("container");
                            throw null;
                        }
                    } else {
                        m2.a_2.b("surface");
                        throw null;
                    }
                } else {
                    m2.a_2.b("playback");
                    throw null;
                }
        }
    }
}
