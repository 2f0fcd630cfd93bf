/*
 * Two polling checks on a PlaybackController, picked by mode and rerun each second through the
 * controller's handler. Mode 0 runs at startup: it stops once the controller is released or
 * playback.I() is true, calls reopen on the two patterns it recognises, and otherwise reposts
 * itself until startupPolls reaches its limit. Any other mode runs while the controller is not
 * released, reading counters e and g from player.Z while playback.I() holds to call reopen on a
 * frozen picture or repeated frame loss. Both modes keep their poll counts on the controller.
 */
package app.ui;

public final class PlaybackWatchdog implements Runnable {
    public final int mode;
    public final PlaybackController player;

    public PlaybackWatchdog(PlaybackController player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PlaybackController playbackController2 = player;
                player.Playback playback = playbackController2.player;
                if (playbackController2.released || playback.I()) {
                    break;
                }
                // The reopen conditions are tested in order: a() false with n() below 1000 and B()
                // equal to 2, or no first frame after at least four polls with n() above 3000.
                // Neither path reposts this runnable.
                if (!playback.a() && playback.n() < 1000 && playback.B() == 2) {
                    playbackController2.reopen("stuck with nothing to play");
                } else if (!playbackController2.firstFrameRendered && playbackController2.startupPolls >= 4 &&
                        playback.n() > 3000) {
                    playbackController2.reopen("no picture");
                } else {
                    // Rescheduling stops once startupPolls reaches 15, so this check makes at most
                    // 15 passes through this branch without recovering.
                    int attempts = playbackController2.startupPolls + 1;
                    playbackController2.startupPolls = attempts;
                    if (attempts < 15) {
                        playbackController2.handler.postDelayed(this, 1000L);
                    }
                }
                break;
            default:
                PlaybackController playbackController = player;
                if (playbackController.released) {
                    break;
                }
                if (playbackController.player.I()) {
                    PlaybackController playbackController3 = player;
                    player.Playback player2 = playbackController3.player;
                    player2.q1();
                    q.c_2 counters = player2.Z;
                    // When Z is null this poll changes no counters and only reposts.
                    if (counters != null) {
                        synchronized (counters) { }
                        int frameCount = counters.e;
                        int stutterCount = 0;
                        // Counts polls in a row where the first frame has rendered and counter e has
                        // not moved. Two such polls (about 2 s) trigger recovery; any movement
                        // resets the count to 0.
                        int frozenCount = (playbackController3.firstFrameRendered && frameCount == playbackController3.lastRenderedFrames)
                                ? playbackController3.frozenPolls + 1 : 0;
                        playbackController3.frozenPolls = frozenCount;
                        playbackController3.lastRenderedFrames = frameCount;
                        if (frozenCount >= 2) {
                            playbackController3.reopen("picture frozen");
                        } else {
                            int droppedTotal = counters.g;
                            int lastDropped = playbackController3.lastDroppedFrames;
                            // A negative lastDroppedFrames means there is no baseline yet, so the
                            // first reading counts as 0. Example: 100 before and 140 now gives 40,
                            // which is above 30, so stutterPolls grows; three such polls in a row
                            // call reopen, and any poll at 30 or less resets it to 0.
                            int droppedDelta = lastDropped < 0 ? 0 : droppedTotal - lastDropped;
                            playbackController3.lastDroppedFrames = droppedTotal;
                            if (droppedDelta > 30) {
                                stutterCount = playbackController3.stutterPolls + 1;
                            }
                            playbackController3.stutterPolls = stutterCount;
                            if (stutterCount >= 3) {
                                playbackController3.reopen("stuttering (" + droppedDelta + " lost/s)");
                            }
                        }
                    }
                }
                // Reposted even after reopen(); only released stops this loop.
                playbackController.handler.postDelayed(this, 1000L);
                break;
        }
    }
}
