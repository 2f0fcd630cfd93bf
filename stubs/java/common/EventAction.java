package common;

import playback.dispatch.EventTime;

/**
 * Stand-in for the media engine's analytics event carrying an error (R8 merged listener event
 * lambda).
 */
public final class EventAction implements m.q_2 {
    public final EventTime time;
    public final Exception error;
    public final int kind;

    public EventAction(EventTime time, Exception error, int kind) {
        this.time = time;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void a(Object listener) {
    }
}
