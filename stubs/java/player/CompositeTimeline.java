package player;

import common.MediaTimeline;
import common.PeriodInfo;

/** Stand-in for the media engine's playlist timeline (PlaylistTimeline): its child timelines. */
public final class CompositeTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public CompositeTimeline(MediaTimeline[] timelines) {
        this.timelines = timelines;
    }

    @Override
    public final boolean isEmpty() {
        return timelines.length == 0;
    }

    @Override
    public final void getPeriod(Object uid, PeriodInfo period) {
    }
}
