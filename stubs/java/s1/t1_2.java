package s1;

/** Stand-in for the media engine's media session media items request. */
public final class t1_2 {
}
