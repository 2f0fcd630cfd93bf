/*
 * Mutable pairing of an Android Handler with an arbitrary payload object.
 */
package app.player.dispatch;

import android.os.Handler;

/**
 * Handler message holder
 */
public final class HandlerHolder {
    public Handler handler;
    public Object payload;
}
