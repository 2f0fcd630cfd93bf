/*
 * A single shared INSTANCE is the LoginState for a busy account.
 */
package app.ui;

public final class SessionBusy extends LoginState {
    public static final SessionBusy INSTANCE = new SessionBusy();
}
