package audio;

/** Stand-in for the media engine's audio routing callback. */
public final class RoutingCallback {
}
