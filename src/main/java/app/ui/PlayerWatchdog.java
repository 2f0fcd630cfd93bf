/*
 * Runnable whose mode picks one PlaybackController recovery step. Mode 0 asks the controller to
 * reopen after long buffering. Mode 1 disables audio when an audio track is selected but the
 * engine is not playing. Mode 2 restarts the same URL from the saved position. Any other mode runs
 * the controller's retry runnable at once when a reopen is pending. Every branch except mode 0
 * checks the controller's released flag before acting.
 */
package app.ui;

import android.util.Log;

import com.google.common.collect.ImmutableList;
import lang.Checks;
import player.Playback;
import selection.PlaybackState;
import selection.PlaybackStateBuilder;
import tracks.TrackGroupInfo;

public final class PlayerWatchdog implements Runnable {
    public final int mode;
    public final PlaybackController controller;

    public PlayerWatchdog(PlaybackController playbackController, int i) {
        this.mode = i;
        this.controller = playbackController;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.controller.reopen("buffering for 12 s");
                return;
            case 1: {
                PlaybackController playbackController = this.controller;
                Playback engine = playbackController.player;
                ImmutableList groups = engine.getCurrentTracks().groups;
                boolean z = false;
                // An empty group list leaves z false, so audio is not disabled.
                if (!groups.isEmpty()) {
                    int size = groups.size();
                    int index = 0;
                    // The labelled break leaves both loops at the first selected track found in
                    // any audio group.
                    search:
                    while (index < size) {
                        TrackGroupInfo trackGroupInfo = (TrackGroupInfo) groups.get(index);
                        index++;
                        // Type 1 marks audio groups.
                        if (trackGroupInfo.mediaTrackGroup.type == 1) {
                            boolean[] zArr = trackGroupInfo.trackSelected;
                            int length = zArr.length;
                            for (int i = 0; i < length; i++) {
                                if (zArr[i]) {
                                    z = true;
                                    break search;
                                }
                            }
                        }
                    }
                }
                // All four must hold: the controller is not released, the engine is not playing,
                // some audio track is selected, and no audio error has been recorded.
                if (!playbackController.released && !engine.isPlaying() && z && !playbackController.sawAudioError) {
                    Log.i("LegendPlayer", "no audio decoder: playing without audio");
                    // A builder seeded with the current parameters disables track type 1, and the
                    // result is set back on the engine.
                    PlaybackState playbackState = (PlaybackState) engine.getTrackSelectionParameters();
                    PlaybackStateBuilder playbackStateBuilder = new PlaybackStateBuilder(playbackState);
                    playbackStateBuilder.setTrackTypeDisabled(1, true);
                    engine.setTrackSelectionParameters(new PlaybackState(playbackStateBuilder));
                }
                return;
            }
            case 2:
                PlaybackController playbackController2 = this.controller;
                String str = playbackController2.lastUrl;
                // Restarts only while the last requested URL is still the current one, so a
                // restart queued for an old URL does nothing after the URL changes.
                if (!playbackController2.released && str != null && Checks.equal(playbackController2.currentUrl, str)) {
                    // Stops the engine before startPlayback, which is given resumePositionMs and
                    // the same URL.
                    playbackController2.player.stop();
                    playbackController2.startPlayback(playbackController2.resumePositionMs, str);
                    return;
                }
                return;
        }
        // Reached only for modes other than 0, 1 and 2, because those all return inside the
        // switch.
        PlaybackController playbackController3 = this.controller;
        boolean z2 = playbackController3.released;
        PlayerWatchdog playerWatchdog = playbackController3.retryRunnable;
        if (!z2 && playbackController3.reopening) {
            Log.i("LegendPlayer", "network back: reopening now");
            // Resets the attempt counter and removes any scheduled run of the retry runnable, then
            // runs it directly on this thread, so the queued copy does not fire later as well.
            playbackController3.reopenAttempts = 0;
            playbackController3.handler.removeCallbacks(playerWatchdog);
            playerWatchdog.run();
        }
    }
}
