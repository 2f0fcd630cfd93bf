package app.player.dispatch;

import android.os.Handler;

/** Stand-in for the media engine's media source event listener entry (handler and listener). */
public final class p0_2 {
    public Handler a;
    public Object b;
}
