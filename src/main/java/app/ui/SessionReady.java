/*
 * A single shared INSTANCE is the LoginState for a ready session.
 */
package app.ui;

public final class SessionReady extends LoginState {
    public static final SessionReady INSTANCE = new SessionReady();
}
