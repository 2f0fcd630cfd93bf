package playback.dispatch;

/** Stand-in for the media engine's analytics event time (EventTime) under a readable name. */
public final class EventTime {
    public final r.a_2 time;

    public EventTime(r.a_2 time) {
        this.time = time;
    }
}
