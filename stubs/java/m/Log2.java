package m;

import android.util.Log;

/** Stand-in for the media engine's log (Log) under a readable name. */
public final class Log2 {
    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
