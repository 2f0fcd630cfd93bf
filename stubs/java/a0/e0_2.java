package a0;

/** Stand-in for the media engine's media load data (MediaLoadData). */
public final class e0_2 {
}
