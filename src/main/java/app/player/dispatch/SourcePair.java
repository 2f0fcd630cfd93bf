package app.player.dispatch;

/**
 * Pairs a source with its listener; both are fixed at construction.
 */
public final class SourcePair {
    public final j.v_2 source;
    public final t.p_2 listener;

    public SourcePair(j.v_2 source, t.p_2 listener) {
        this.source = source;
        this.listener = listener;
    }
}
