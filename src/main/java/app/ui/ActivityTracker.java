/*
 * Implements Android's activity lifecycle callbacks but acts only on start and stop events,
 * keeping a running count of started activities. When the count goes from zero to one,
 * SettingsAction mode 15 runs through BackgroundRunner. When the count falls back to zero, the
 * pending PresenceClient heartbeat is cancelled and, if an account is set, a PresenceTask is
 * posted on the PresenceClient handler.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.concurrent.ExecutorService;

import app.util.AppCore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import tv.legend.player.LegendApp;

// Counts started activities to notice when the app comes to the foreground or leaves it.
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onActivityStarted and onActivityStopped. It stays correct only
     * while starts and stops arrive in pairs, because nothing clamps it at zero.
     */
    public int started;
    public final LegendApp app;

    public ActivityTracker(LegendApp app) {
        this.app = app;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // The value before the increment is the one tested below, so 0 means this is the first
        // started activity.
        int i = this.started;
        this.started = i + 1;
        // Only the first visible activity starts the check, and only when AppCore.session is set. The join
        // result goes to SessionCheckAction mode 0.
        if (i == 0 && AppCore.session != null) {
            ExecutorService executor = BackgroundRunner.executor;
            Function0 action = new SettingsAction(15);
            Function1 consumer = new SessionCheckAction(this.app, 0);
            BackgroundRunner.submit(null, action, consumer);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Decrements first and then tests the new value, so the branch runs when the last started
        // activity stops: a count of 1 becomes 0.
        int i = this.started - 1;
        this.started = i;
        if (i == 0) {
            Handler handler = PresenceClient.handler;
            Handler handler2 = PresenceClient.handler;
            // Removes any pending heartbeat callback from the PresenceClient handler once no
            // activity is started.
            handler2.removeCallbacks(PresenceClient.heartbeat);
            if (PresenceClient.account != null) {
                // PresenceTask mode 1 is posted only when a PresenceClient account exists.
                handler2.post(new PresenceTask(1));
            }
        }
    }
}
