package playback.dispatch;

import common.PeriodId;

/**
 * Stand-in for the media engine's analytics collector (DefaultAnalyticsCollector) under a readable
 * name.
 */
public final class AnalyticsCollector {
    public final r.g_2 collector;
    public final QueueTracker queueTracker = new QueueTracker();

    public AnalyticsCollector(r.g_2 collector) {
        this.collector = collector;
    }

    public final EventTime readingEventTime() {
        return new EventTime(collector.R());
    }

    public final EventTime periodEventTime(PeriodId period) {
        return new EventTime(collector.R());
    }

    public final void sendEvent(EventTime time, int type, m.q_2 event) {
        collector.W(time.time, type, event);
    }

    /** The media period queue as the collector sees it. */
    public static final class QueueTracker {
        public Object playingPeriod;
    }
}
