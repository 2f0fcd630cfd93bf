package app.ui;

/**
 * What opening a session gives (AppCore.login, addAccount, reopenSession): SessionReady = ready,
 * SessionBusy = the account is in use on another device, SessionFailed = refused with the server's
 * message.
 */
public abstract class LoginState {
}
