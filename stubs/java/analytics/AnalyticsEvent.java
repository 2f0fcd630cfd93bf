package analytics;

/** Stand-in for the media engine's analytics event (R8 merged listener event lambda). */
public final class AnalyticsEvent implements m.q_2 {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object listener) {
    }
}
