/*
 * Each method is a direct pass-through to one platform call or constructor: a foreground-service
 * PendingIntent with request code 0, the picture-in-picture and audio focus builders, and receiver
 * registration with an explicit exported or not-exported flag.
 */
package app.ui;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;

/** Static wrappers around platform APIs that only exist on newer Android versions. */
public abstract class PlatformCompat {
    public static PendingIntent getForegroundServicePendingIntent(Context context,
                                                       Intent intent, int flags) {
        // The request code is fixed at 0, so two calls with intents that are equal by filterEquals
        // can resolve to the same PendingIntent instead of separate ones.
        return PendingIntent.getForegroundService(context, 0,
                intent, flags);
    }

    public static PictureInPictureParams.Builder createPipBuilder() {
        return new PictureInPictureParams.Builder();
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver; any matching
     * sticky intent is returned.
     */
    public static Intent registerNonExportedReceiver(Context context,
                          m.w_2 receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    public static AudioFocusRequest.Builder createAudioFocusBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static void registerExportedReceiver(Context context,
                            BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter,
                Context.RECEIVER_EXPORTED);
    }
}
