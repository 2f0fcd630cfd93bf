package analytics;

/** Stand-in for the media engine's media session player task target. */
public interface PlaybackSink {
    void deliver(PlaybackTarget target, int mediaIndex, long positionMs);
}
