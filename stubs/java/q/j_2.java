package q;

/** Stand-in for the media engine's player failure (ExoPlaybackException). */
public final class j_2 extends Exception {
    public j_2(String message) {
        super(message);
    }
}
