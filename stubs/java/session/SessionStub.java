package session;

import java.util.List;

/**
 * Stand-in for the media engine's media session implementation (MediaSessionImpl) under a readable
 * name.
 */
public final class SessionStub {
    public LegacyStub legacyStub;
    public View2 player;
    public SessionPlayerListener playerListener;
    public PlayerInfo playerInfo;
    public Object availableCommands;

    public final void ensureConnected() {
    }

    public final void setAvailableCommands(Object commands) {
        availableCommands = commands;
    }

    public final Object dispatchPlay(Browser controller, List items, int startIndex, long startPositionMs) {
        return null;
    }
}
