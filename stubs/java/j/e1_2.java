package j;

/** Stand-in for the media engine's player interface (Player). */
public interface e1_2 {
    /** The current timeline. */
    n1_2 n0();
}
