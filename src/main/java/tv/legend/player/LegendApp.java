/*
 * Sets up process-wide state when the application starts: the shared "legend" preferences and the
 * application reference used through AppCore and AppHelper, a device mode, the image cache and
 * list directories, and an activity lifecycle tracker.
 */
package tv.legend.player;

import app.ui.ActivityTracker;
import app.ui.ImageLoader;
import app.ui.MediaUtils;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import app.util.AppCore;

import java.io.File;
import app.util.AppHelper;

public final class LegendApp extends Application {
    public static final int MARKER;
    public static final int STATE = 0;
    public static final int initialValue = 0;

    static {
        MARKER = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        SharedPreferences prefs = getSharedPreferences("legend", 0);
        AppCore.prefs = prefs;
        AppHelper.app = this;
        String mode = AppCore.detectDeviceMode(this);
        // The detected mode overwrites any previously saved device_mode on every process start.
        MediaUtils.saveString(AppCore.prefs, "device_mode", mode);
        Handler handler = ImageLoader.mainHandler;
        File imagesDir = new File(getCacheDir(), "images");
        // The mkdirs result is ignored, so an existing directory is simply reused.
        imagesDir.mkdirs();
        ImageLoader.dir = imagesDir;
        File listsDir = new File(getFilesDir(), "lists");
        listsDir.mkdirs();
        AppCore.listsDir = listsDir;
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }
}
