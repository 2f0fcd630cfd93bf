/*
 * Drives the update flow from end to end against the test server: the offer at session start, the
 * detour to the unknown-sources setting, the download and its checks, the installer intent and the
 * manual check from settings. Each test starts signed out in tv mode with no pending offer,
 * because AppHelper keeps the active dialog and the pending update in static fields that outlive a
 * test. The PackageManager shadow is steered by hand: install permission is switched per step, and
 * archive info read from the served APK is registered for the download path.
 */
package tv.legend.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import app.util.AppCore;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.UpdateCallback;
import app.ui.UpdateInfo;
import tv.legend.tv.R;
import app.util.AppHelper;

/**
 * The app update: the offer at session start, the install permission, the checked download and the
 * installer; the manual check. Robolectric reads the served APK's manifest but, as a device does for an
 * unsigned archive, gives no archive info when certificates are asked for, so the job test hands the
 * PackageManager what it reads from the APK without them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AppUpdateTest {
    /**
     * The APK the server hands out, whose bytes are compared with the downloaded file.
     */
    static final File SERVED = new File("stubs/server/update-49.apk");
    final AppRunner app = new AppRunner();
    String url;

    @Before
    public void signedOut() throws Exception {
        url = AppRunner.pointAtServer();
        AppRunner.signedOut();
        AppRunner.prefs().edit().putString("device_mode", "tv").commit();
        AppHelper.activeUpdateDialog = null;
        AppHelper.pendingUpdate = null;
    }

    /**
     * Where a finished download is expected to sit, under the activity's cache directory.
     */
    static File downloaded(Activity activity) {
        return new File(activity.getCacheDir(), "updates/LegendUpdate.apk");
    }

    @Test
    public void sessionStartOffersUpdateThatDownloadsOnceAllowedAndOpensTheInstaller() throws Exception {
        AppCore.login("demo", "demo");
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent().putExtra("extra_session_ready", true)).setup();
        app.current = guide.get();
        PackageManager pm = guide.get().getPackageManager();
        // Install permission starts denied, so the first click on the offer must detour to the
        // settings.
        shadowOf(pm).setCanRequestPackageInstalls(false);
        assertTrue(AppRunner.waitFor(() -> AppRunner.find(app.screen(), "Aggiorna ora") != null, 10000));
        // Title with version, release note, then both buttons; "Più tardi" is there only when the
        // offer can be put off.
        assertEquals(List.of("Lettore IPTV v0.1.48", "Guida TV più veloce e correzioni nella riproduzione dei film.",
                "Più tardi", "Aggiorna ora"), AppRunner.texts(app.screen()));
        Dialog dialog = ShadowDialog.getLatestDialog();

        app.click("Aggiorna ora");
        // Without permission the app shows a toast, opens the unknown-sources screen for its own
        // package and leaves the offer showing.
        assertEquals("Autorizza Lettore IPTV per completare l'installazione dell'aggiornamento", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(guide.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:tv.legend.tv", settings.getDataString());
        assertTrue(dialog.isShowing());

        shadowOf(pm).setCanRequestPackageInstalls(true);
        // Archive info is copied from the served APK to the download path, since the shadow gives
        // none for the downloaded file by itself.
        shadowOf(pm).setPackageArchiveInfo(downloaded(guide.get()).getPath(), pm.getPackageArchiveInfo(SERVED.getPath(), 0));
        // The test expects pausing and resuming the guide, as a return from the settings screen
        // does, to let the download go ahead, closing the dialog when it ends.
        guide.pause().resume();
        assertTrue(AppRunner.waitFor(() -> !dialog.isShowing(), 10000));
        // The served archive is small, so both sizes round to 0,0 MB in the comma-formatted
        // progress line.
        assertEquals("Download: 100% (0,0 MB / 0,0 MB)", ((TextView) dialog.findViewById(R.id.tv_update_progress)).getText().toString());
        Intent install = shadowOf(guide.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a content URI from the app's update provider with read permission
        // granted, not a file path.
        assertEquals("content://tv.legend.tv.updates/LegendUpdate.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (ContentProviderClient client = guide.get().getContentResolver().acquireContentProviderClient(install.getData())) {
            // Resolving the URI through the provider must land on a file whose bytes equal the
            // served APK.
            File served = ((UpdateFileProvider) client.getLocalContentProvider()).resolve(install.getData());
            assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(served.toPath()));
        }
        // No partial .tmp file may be left beside the finished download.
        assertFalse(new File(downloaded(guide.get()).getPath() + ".tmp").exists());
    }

    @Test
    public void mandatoryOfferStaysAndOnlyTheRightApkOfThisAppWithItsSignatureGetsInstalled() throws Exception {
        // A bare Activity hosts the callback, so no session-start offer gets in the way.
        Activity host = app.launch(Activity.class, new Intent());
        PackageManager pm = host.getPackageManager();
        shadowOf(pm).setCanRequestPackageInstalls(true);
        // The true flag and a hash the download will not match drive this case: the offer is
        // expected to be mandatory and the download rejected; the blank note makes the dialog show
        // its default text.
        UpdateInfo wrongHash = new UpdateInfo(49, "0.1.48", true, " ", 638, "0".repeat(64));
        new UpdateCallback(host, false).invoke(new f2.d_2(wrongHash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Lettore IPTV v0.1.48",
                "Nuova versione disponibile con miglioramenti delle prestazioni e stabilità dei canali.", "Aggiorna ora"),
                AppRunner.texts(app.screen()));
        // With no "Più tardi" button and cancelling turned off, a mandatory offer cannot be
        // dismissed.
        assertFalse(shadowOf(dialog).isCancelable());
        new UpdateCallback(host, true).invoke(new f2.d_2(wrongHash));
        // A second offer arriving while one is showing reuses that dialog instead of stacking
        // another.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        app.click("Aggiorna ora");
        assertTrue(AppRunner.waitFor(() -> !dialog.isShowing(), 10000));
        assertEquals("Pacchetto APK scaricato non valido.", ShadowToast.getTextOfLatestToast());
        // The rejected download is deleted rather than kept for a later install.
        assertFalse(downloaded(host).exists());

        // The archive checks, on the served APK.
        File apk = downloaded(host);
        Files.copy(SERVED.toPath(), apk.toPath());
        // Copied in by hand with no archive info registered for its path, the file counts as
        // unreadable.
        assertEquals("L'APK scaricato non è leggibile.", installError(host, apk));
        PackageInfo other = pm.getPackageArchiveInfo(SERVED.getPath(), 0);
        // Same archive under another package name is rejected as belonging to a different app.
        other.packageName = "altra.app";
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), other);
        assertEquals("L'APK scaricato non appartiene a questa app.", installError(host, apk));
        PackageInfo signed = pm.getPackageArchiveInfo(SERVED.getPath(), 0);
        // A signature set unlike the installed app's fails the last check.
        signed.signatures = new Signature[]{new Signature("0a0b")};
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), signed);
        assertEquals("Firma dell'APK diversa da quella dell'app installata.", installError(host, apk));
    }

    /**
     * Returns null when installApk accepts the file, else the message of the IllegalStateException
     * it throws; any other exception reaches the test.
     */
    static String installError(Activity host, File apk) throws Exception {
        try {
            AppHelper.installApk(host, apk);
            return null;
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
    }

    @Test
    public void manualCheckSaysUpToDateOrServerUnreachable() throws Exception {
        GuideActivity guide = app.openGuide("demo", "demo");
        guide.openSettings();
        app.click("Informazioni");
        // A panel without an update for this app answers 404.
        AppRunner.prefs().edit().putString("panel_url", url + "/senza-aggiornamenti").commit();
        // A 404 from the panel counts as no update, so the app reports it is current at v0.1.47.
        app.click("Verifica aggiornamenti");
        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Lettore IPTV è già aggiornato all'ultima versione (v0.1.47).", ShadowToast.getTextOfLatestToast());

        int closed;
        // Binding port 0 and then closing the socket gives a port nothing listens on, making the
        // panel unreachable.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        AppRunner.prefs().edit().putString("panel_url", url.replaceAll(":\\d+$", ":" + closed)).commit();
        // Reset so the wait below sees the new toast and not the previous one.
        ShadowToast.reset();
        app.click("Verifica aggiornamenti");
        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Impossibile verificare gli aggiornamenti: server non raggiungibile", ShadowToast.getTextOfLatestToast());
    }
}
