package analytics;

/**
 * Stand-in for the media engine's analytics collector (AnalyticsCollector) as the video renderer
 * reaches it.
 */
public final class EventCollector {
    public final r.g_2 collector;

    public EventCollector(r.g_2 collector) {
        this.collector = collector;
    }

    public final r.a_2 currentEventTime() {
        return collector.R();
    }

    public final void send(r.a_2 time, int type, m.q_2 event) {
        collector.W(time, type, event);
    }
}
