package analytics;

import android.media.metrics.PlaybackSession;

/** Stand-in for the media engine's media metrics reporter (MediaMetricsListener). */
public final class MetricsReporter {
    public final PlaybackSession session;
    public final PlaybackSession playbackSession;

    public MetricsReporter(PlaybackSession session) {
        this.session = session;
        this.playbackSession = session;
    }
}
