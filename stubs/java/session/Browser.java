package session;

/**
 * Stand-in for the media engine's media session controller (ControllerInfo) under a readable name.
 */
public final class Browser {
    public final Object info;

    public Browser(Object info) {
        this.info = info;
    }
}
