package m;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the media engine's util (Util). */
public final class q0_2 {
    public static final String a = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    /** Runs the task now when on the handler's thread, else posts it; false when the post failed. */
    public static boolean S(Handler handler, Runnable task) {
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
            return true;
        }
        return handler.post(task);
    }
}
