package futures;

/** Stand-in for the media engine's cancelled state of a future (AbstractFuture.Cancellation). */
public final class CancelledState {
}
