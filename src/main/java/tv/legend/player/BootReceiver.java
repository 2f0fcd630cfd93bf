/*
 * Relaunches the app's own launcher activity after the device boots, but only when the stored
 * "tv.autostart" preference is the string "1". It reacts to the standard boot-completed action and
 * to the quick-boot power-on action. It also points the shared AppCore preferences at the "legend"
 * store before reading the flag.
 */
package tv.legend.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import app.util.AppCore;

import kotlin.jvm.internal.Intrinsics;

public final class BootReceiver extends BroadcastReceiver {
    public static final int MARKER;

    static {
        MARKER = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        String expected = "android.intent.action.BOOT_COMPLETED";
        if (Intrinsics.areEqual((Object) intent.getAction(), (Object) "android.intent.action.BOOT_COMPLETED")) {
            action = expected;
        } else {
            action = intent.getAction();
            expected = "android.intent.action.QUICKBOOT_POWERON";
        }
        // Both actions pass this check. A BOOT_COMPLETED intent makes action and expected the same
        // string; any other intent passes only if its action is QUICKBOOT_POWERON.
        if (Intrinsics.areEqual((Object) action, (Object) expected)) {
            Context appContext = context.getApplicationContext();
            SharedPreferences prefs = appContext.getSharedPreferences("legend", 0);
            AppCore.prefs = prefs;
            if (Intrinsics.areEqual((Object) prefs.getString("tv.autostart", null), (Object) "1")) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launchIntent != null) {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // receiver's context, which is not an activity.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(launchIntent);
                    } catch (Throwable th) {
                        // launch failures at boot are ignored
                    }
                }
            }
        }
    }
}
