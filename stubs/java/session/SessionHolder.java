package session;

/** Stand-in for the media engine's media session library request. */
public final class SessionHolder {
    public final Object resolve(Browser controller, View2 browser, int sequence) {
        return null;
    }
}
