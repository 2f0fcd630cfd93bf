package analytics;

/** Stand-in for the media engine's media session player task. */
public final class PlaybackTarget {
}
