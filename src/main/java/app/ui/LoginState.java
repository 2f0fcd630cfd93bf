package app.ui;

/**
 * What opening a session gives (b_2.e0, h0, Y): SharedInstance = ready, EmptyValue = the account is
 * in use on another device, StringValue = refused with the server's message.
 */
public abstract class LoginState {
}
