package session;

/** Stand-in for the media engine's media session request. */
public final class RequestHolder {
}
