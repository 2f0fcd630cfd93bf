package app.player.dispatch;

/** Stand-in for the media engine's composite media source's child event forwarder. */
public final class l_2 {
    public final SourceMultiplexer owner;
    public final Integer key;

    public l_2(SourceMultiplexer owner, Integer key) {
        this.owner = owner;
        this.key = key;
    }
}
