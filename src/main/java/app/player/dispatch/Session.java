package app.player.dispatch;

import app.ui.Portal;

/**
 * The signed-in session (AppCore.session): the portal and the account's username and password. The media
 * engine builds the same class as its renderers factory (engine members below).
 */
public final class Session {
    public final Portal portal;
    public final String username;
    public final String password;

    public Session(Portal portal, String username, String password) {
        this.portal = portal;
        this.username = username;
        this.password = password;
    }

    /** The engine's renderers factory (DefaultRenderersFactory): the player here renders nothing. */
    public Session(android.content.Context context) {
        this(null, null, null);
    }

    /** Engine side: a session request handed to the renderers' owner; there is none here. */
    public final void handle(session.RequestHolder request) {
    }
}
