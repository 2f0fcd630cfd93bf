package s1;

/** Stand-in for the media engine's media session implementation (MediaSessionImpl). */
public class g0_2 {
    /** The session id. */
    public final String i;
    public final player.Playback player;
    public boolean released;

    public g0_2(String id, player.Playback player) {
        this.i = id;
        this.player = player;
    }

    public final void q() {
        released = true;
    }
}
