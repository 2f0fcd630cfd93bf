/*
 * Static helpers over platform APIs. They build a media route discovery preference from a feature
 * list, switch whether the window decor fits inside the system bars, and set how hidden system
 * bars come back.
 */
package app.ui;

import android.media.RouteDiscoveryPreference;
import android.view.Window;
import android.view.WindowInsetsController;
import com.google.common.collect.ImmutableList;

public abstract class WindowHelper {
    public static final RouteDiscoveryPreference.Builder routeDiscoveryBuilder(ImmutableList features) {
        // The false argument is the builder's active-scan flag, so this preference never asks for
        // active route scanning.
        return new RouteDiscoveryPreference.Builder(features, false);
    }

    public static final void noop() {
    }

    public static void fitSystemWindows(Window window) {
        // true keeps content inside the system bar insets. extendIntoSystemWindows below sets the
        // opposite.
        window.setDecorFitsSystemWindows(true);
    }

    /** Shows the system bars transiently on swipe. */
    public static void setBarsBehavior(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }

    public static void extendIntoSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
