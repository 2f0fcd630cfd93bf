package futures;

/** Stand-in for the media engine's future base (AbstractFuture): its state. */
public abstract class BaseFuture {
    public volatile Object state;
}
