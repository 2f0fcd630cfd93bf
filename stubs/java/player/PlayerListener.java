package player;

/**
 * Stand-in for the media engine's player's component listener (ExoPlayerImpl.ComponentListener)
 * under a readable name.
 */
public class PlayerListener implements androidx.media3.exoplayer.video.o0_2 {
    public final Playback playback;

    public PlayerListener(Playback playback) {
        this.playback = playback;
    }
}
