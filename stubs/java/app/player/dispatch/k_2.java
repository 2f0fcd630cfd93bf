package app.player.dispatch;

/** Stand-in for the media engine's composite media source's child caller. */
public final class k_2 {
    public final SourceMultiplexer owner;
    public final Integer key;

    public k_2(SourceMultiplexer owner, Integer key) {
        this.owner = owner;
        this.key = key;
    }
}
