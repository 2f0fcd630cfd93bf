package futures;

/** Stand-in for the media engine's chained future (AbstractTransformFuture). */
public final class ChainedFuture extends BaseFuture {
}
