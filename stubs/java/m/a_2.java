/*
 * Writes straight to android.util.Log, with no log-level filter, unlike the engine's Log.
 */
package m;

import android.util.Log;

/** Stand-in for the media engine's log (Log). */
public final class a_2 {
    public static void d(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void g(String tag, String message) {
        Log.i(tag, message);
    }

    public static void l(String tag, String message) {
        Log.w(tag, message);
    }

    public static void m(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
