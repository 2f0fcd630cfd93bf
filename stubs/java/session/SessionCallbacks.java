package session;

/** Stand-in for the media engine's media session items callback. */
public interface SessionCallbacks {
    Object resolveRequest(SessionStub session, Browser browser, int expectedVersion);
}
