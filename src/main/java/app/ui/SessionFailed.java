/*
 * A LoginState that carries the failure message given at construction.
 */
package app.ui;

public final class SessionFailed extends LoginState {
    public final String message;

    public SessionFailed(String value) {
        this.message = value;
    }
}
