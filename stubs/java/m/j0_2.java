package m;

import android.os.Message;

/** Stand-in for the media engine's handler message (SystemHandlerWrapper.SystemMessage). */
public final class j0_2 {
    public Message a;

    public j0_2(Message message) {
        this.a = message;
    }

    /** Lets go of the message once it is sent. */
    public final void a() {
        a = null;
    }

    public final void b() {
        a.sendToTarget();
        a();
    }
}
