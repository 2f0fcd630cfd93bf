package e2;

/**
 * Stand-in for the media engine's shaded Guava future cancellation marker
 * (AbstractFuture.Cancellation).
 */
public final class a_2 {
}
