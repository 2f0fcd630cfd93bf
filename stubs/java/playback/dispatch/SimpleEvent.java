package playback.dispatch;

/** Stand-in for the media engine's analytics event (R8 merged listener event lambda). */
public final class SimpleEvent implements m.q_2 {
    public final int kind;

    public SimpleEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object listener) {
    }
}
