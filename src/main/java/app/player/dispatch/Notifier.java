/*
 * Single-method callback; implementers receive notifyDone, which takes no arguments.
 */
package app.player.dispatch;

public interface Notifier {
    void notifyDone();
}
