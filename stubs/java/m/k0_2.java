package m;

import android.os.Handler;

/** Stand-in for the media engine's handler wrapper (SystemHandlerWrapper). */
public final class k0_2 {
    public final Handler a;

    public k0_2(Handler handler) {
        this.a = handler;
    }

    /**
     * Each call allocates a new wrapper, while SystemHandlerWrapper reuses pooled ones.
     */
    public final j0_2 b(int what, int arg1, int arg2) {
        return new j0_2(a.obtainMessage(what, arg1, arg2));
    }

    public final j0_2 c(int what, Object value) {
        return new j0_2(a.obtainMessage(what, value));
    }

    public final boolean e(Runnable task) {
        return a.post(task);
    }

    public final void f() {
        a.removeCallbacksAndMessages(null);
    }
}
