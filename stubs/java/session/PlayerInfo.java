package session;

/** Stand-in for the media engine's player info snapshot of a media session (PlayerInfo). */
public final class PlayerInfo {
    public final Object[] values;

    public PlayerInfo(Object... values) {
        this.values = values;
    }
}
