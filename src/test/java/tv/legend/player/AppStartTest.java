/*
 * Checks what the application sets up when its process starts, and whether a boot broadcast starts
 * it. The first test only reads state the app prepared before the test ran. The second drives the
 * settings screen through AppRunner, toggles autostart, sends boot broadcasts and reads which
 * activity each one asked for.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import app.util.AppCore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 1 and 2: what the app prepares when its process starts, and the start at device boot. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    final AppRunner app = new AppRunner();

    @Test
    @Config(qualifiers = "sw600dp")
    public void processStartPreparesPrefsModeAndFolders() {
        // Under the sw600dp qualifier the app is expected to pick the tablet device mode, and the
        // prefs field must be the very instance the context returns for "legend", not merely an
        // equal one.
        Application context = RuntimeEnvironment.getApplication();
        assertSame(context.getSharedPreferences("legend", 0), AppCore.prefs);
        assertEquals("tablet", AppCore.deviceMode());
        assertTrue(new File(context.getCacheDir(), "images").isDirectory());
        assertEquals(new File(context.getFilesDir(), "lists"), AppCore.listsDir);
        assertTrue(AppCore.listsDir.isDirectory());
    }

    Intent boot(String action) {
        Application context = RuntimeEnvironment.getApplication();
        // Earlier starts are cleared first, so a null result means this broadcast started nothing.
        shadowOf(context).clearNextStartedActivities();
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(context).getNextStartedActivity();
    }

    @Test
    public void autostartSettingDecidesTheStartAtBoot() throws Exception {
        // With autostart never set, a boot broadcast must start nothing.
        AppRunner.signedOut();
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED));
        GuideActivity guide = app.openGuide("mario", "rossi2024");
        guide.openSettings();
        app.click("Generale");
        app.click("Avvia all'accensione del dispositivo");
        assertEquals("1", AppRunner.prefs().getString("tv.autostart", null));
        // Turning autostart on also sends the user to the overlay permission screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(guide).getNextStartedActivity().getAction());
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, "android.intent.action.QUICKBOOT_POWERON"}) {
            Intent start = boot(action);
            // Both the standard and the quickboot action start DeviceSelectActivity, flagged for a
            // new task.
            assertEquals(DeviceSelectActivity.class.getName(), start.getComponent().getClassName());
            assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        app.click("Avvia all'accensione del dispositivo");
        // The second click removes the key rather than storing another value, and boot starts
        // nothing again.
        assertNull(AppRunner.prefs().getString("tv.autostart", null));
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED));
    }
}
