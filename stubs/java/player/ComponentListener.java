package player;

/**
 * Stand-in for the media engine's player's component listener (ExoPlayerImpl.ComponentListener)
 * for the audio renderer.
 */
public final class ComponentListener implements audio.Navigator {
    public final Playback player;

    public ComponentListener(Playback player) {
        this.player = player;
    }
}
