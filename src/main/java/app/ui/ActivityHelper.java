package app.ui;

import android.app.Activity;
import android.os.Build;
import app.util.AppCore;


public final class ActivityHelper {
    /** Outside TV mode the screen keeps its content inside the system bars. */
    public static void applyWindowMode(Activity activity) {
        if (!"tv".equals(AppCore.deviceMode()) && Build.VERSION.SDK_INT >= 30) {
            WindowHelper.fitSystemWindows(activity.getWindow());
        }
    }
}
