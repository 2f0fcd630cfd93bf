/*
 * Pairs a tracks.Format with a t.p_2 listener in two final fields set once.
 */
package app.player.dispatch;

public final class SourcePair {
    public final tracks.Format source;
    public final t.p_2 listener;

    public SourcePair(tracks.Format source, t.p_2 listener) {
        this.source = source;
        this.listener = listener;
    }
}
