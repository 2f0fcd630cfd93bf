package s1;

/** Stand-in for the media engine's media session's player listener. */
public final class e0_2 {
}
