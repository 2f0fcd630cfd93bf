/*
 * Checked exception that carries a message together with its underlying cause.
 */
package app.ui;

public final class LoadException extends Exception {
    public LoadException(String str, Throwable th) {
        super(str, th);
    }
}
