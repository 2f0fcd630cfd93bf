package s1;

/** Stand-in for the media engine's media session command target. */
public final class s_2 {
}
