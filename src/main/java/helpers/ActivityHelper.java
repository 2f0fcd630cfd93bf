package helpers;

import android.app.Activity;
import android.os.Build;
import android.support.v4.media.session.b_2;

import app.ui.WindowHelper;

public final class ActivityHelper {
    /** Outside TV mode the screen keeps its content inside the system bars. */
    public static void applyWindowMode(Activity activity) {
        if (!"tv".equals(b_2.w()) && Build.VERSION.SDK_INT >= 30) {
            WindowHelper.fitSystemWindows(activity.getWindow());
        }
    }
}
