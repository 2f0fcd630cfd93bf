package player;

import app.player.dispatch.MediaPeriodKey;
import common.MediaTimeline;

/** Stand-in for the media engine's playback info update (PlaybackInfo) under a readable name. */
public final class Request {
    public final MediaTimeline timeline;
    public final MediaPeriodKey periodKey;
    public final long requestedPosition;
    public final long discontinuityPosition;

    public Request(MediaTimeline timeline, MediaPeriodKey periodKey, long requestedPosition, long discontinuityPosition) {
        this.timeline = timeline;
        this.periodKey = periodKey;
        this.requestedPosition = requestedPosition;
        this.discontinuityPosition = discontinuityPosition;
    }
}
