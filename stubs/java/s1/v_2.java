package s1;

/** Stand-in for the media engine's media session items with start position. */
public final class v_2 {
}
