package session;

/** Stand-in for the media engine's media session's player listener. */
public final class SessionPlayerListener {
    public final SessionStub session;
    public final View2 player;

    public SessionPlayerListener(SessionStub session, View2 player) {
        this.session = session;
        this.player = player;
    }
}
