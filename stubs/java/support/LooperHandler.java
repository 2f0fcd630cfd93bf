package support;

import android.os.Handler;

/** Stand-in for the media engine's handler wrapper under a readable name. */
public final class LooperHandler {
    public final Handler handler;

    public LooperHandler(Handler handler) {
        this.handler = handler;
    }

    public final boolean post(Runnable task) {
        return handler.post(task);
    }
}
