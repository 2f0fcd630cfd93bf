/*
 * Click handler for the player controls, where mode picks the action on PlayerActivity: close,
 * play/pause, seek back or forward, track dialog, previous or next episode, or toggling the
 * overlay.
 */
package app.ui;

import android.view.View;

import tv.legend.player.PlayerActivity;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final int mode;

    public PlayerControlClickListener(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        PlayerActivity playerActivity = this.activity;
        switch (mode) {
            case 0:
                // saveProgress(false) runs before finish, so closing always stores the position
                // first.
                playerActivity.saveProgress(false);
                playerActivity.finish();
                return;
            case 1:
                // After toggling, scheduleAutoHide is called again; the seek buttons do not call
                // it.
                playerActivity.togglePlayPause();
                playerActivity.scheduleAutoHide();
                return;
            case 2:
                // Both seek buttons move by 15000, the sign choosing back or forward.
                playerActivity.seekBy(-15000L);
                return;
            case 3:
                playerActivity.seekBy(15000L);
                return;
            case 4:
                playerActivity.showTrackDialog();
                return;
            case 5:
                // The episode index is not bounds-checked here; both neighbours start at position
                // 0.
                playerActivity.playEpisode(playerActivity.episodeIndex - 1, 0L);
                return;
            case 6:
                playerActivity.playEpisode(playerActivity.episodeIndex + 1, 0L);
                return;
            default:
                if (playerActivity.overlayVisible) {
                    playerActivity.hideOverlay();
                } else {
                    playerActivity.showOverlay(true);
                }
                return;
        }
    }
}
