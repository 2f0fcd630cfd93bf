package app.player.dispatch;

import player.LoadInfo;

/**
 * Stand-in for the media engine's sequenceable loader (SequenceableLoader) under readable names.
 */
public interface PlaybackClock {
    boolean isReady();

    long getDurationMs();

    boolean maybeSetSource(LoadInfo source);

    long getCurrentPositionMs();

    void setPositionMs(long positionMs);
}
