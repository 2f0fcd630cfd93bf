/*
 * Robolectric tests of the sign-in entry points. They cover how the launcher routes according to
 * device_mode, the leanback feature and stored credentials, and the once-only prompt on the TV
 * login to allow installs from unknown sources. They also cover the classic and TV login forms
 * with a missing field, a wrong password, an account connected elsewhere, and success. Each test
 * starts signed out through setUp. Because the install permission flag lives on the shared package
 * manager shadow, the @After method turns it off again. Screens are launched through AppRunner,
 * which keeps app.current pointing at the latest one.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import app.util.AppCore;

import app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6, 10, 11, 12: the launcher's routing, the unknown-sources prompt, the classic and the TV login forms. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Holds the screen launched last; next() and shows() read from it.
     */
    final AppRunner app = new AppRunner();

    @Before
    public void setUp() throws Exception {
        AppRunner.signedOut();
    }

    @After
    public void installsNotAllowed() {
        // Robolectric keeps this flag across tests.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call takes one started
     * activity; it gives null when none was started.
     */
    Intent next() {
        return shadowOf(app.current).getNextStartedActivity();
    }

    /**
     * Matches the exact text of any view in the current screen, not a substring.
     */
    boolean shows(String text) {
        return AppRunner.texts(app.screen()).contains(text);
    }

    @Test
    public void launcherRoutesByDeviceAndStoredAccount() throws Exception {
        // With device_mode removed, LoginActivity hands off to DeviceSelectActivity first.
        AppRunner.prefs().edit().remove("device_mode").commit();
        app.launch(LoginActivity.class, new Intent());
        assertEquals(DeviceSelectActivity.class.getName(), next().getComponent().getClassName());
        // With the leanback feature on, DeviceSelectActivity stores device_mode "tv"; the screen
        // followed after that starts TvLoginActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        app.launch(DeviceSelectActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("tv", AppRunner.prefs().getString("device_mode", null));
        app.follow();
        assertEquals(TvLoginActivity.class.getName(), next().getComponent().getClassName());
        // Once a username and password are stored, DeviceSelectActivity skips the login and starts
        // MainActivity.
        AppRunner.prefs().edit().putString("username", "demo").putString("password", "demo").commit();
        app.launch(DeviceSelectActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void unknownSourcesPromptIsAskedOnce() throws Exception {
        app.launch(TvLoginActivity.class, new Intent());
        assertTrue(shows("Aggiornamenti dell'app"));
        // "Apri impostazioni" starts the system unknown-sources settings; "Non ora" sets
        // unknown_sources_prompted, so the next TV login shows no prompt.
        app.click("Apri impostazioni");
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next().getAction());
        app.click("Non ora");
        assertTrue(AppRunner.prefs().getBoolean("unknown_sources_prompted", false));
        app.launch(TvLoginActivity.class, new Intent());
        assertFalse(shows("Aggiornamenti dell'app"));

        AppRunner.prefs().edit().remove("unknown_sources_prompted").commit();
        app.launch(TvLoginActivity.class, new Intent());
        // Cancelling the dialog also marks the prompt as asked; the flag is polled for up to 1 s
        // because it may be written after the cancel returns.
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(AppRunner.waitFor(() -> AppRunner.prefs().getBoolean("unknown_sources_prompted", false), 1000));

        AppRunner.prefs().edit().remove("unknown_sources_prompted").commit();
        // When installs are already allowed, the prompt is skipped even though the flag is unset.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        app.launch(TvLoginActivity.class, new Intent());
        assertFalse(shows("Aggiornamenti dell'app"));
    }

    @Test
    public void classicFormChecksFieldsThenSignsIn() throws Exception {
        // extra_classic selects the classic form instead of the TV one.
        LoginActivity login = app.launch(LoginActivity.class, new Intent().putExtra("extra_classic", true));
        login.etUsername.setText("mario");
        // With only the username filled, the form rejects the attempt locally before any sign-in.
        app.click("Accedi");
        assertTrue(shows("Inserisci sia il nome utente che la password."));
        login.etPassword.setText("sbagliata");
        app.click("Accedi");
        // The login button is disabled while an attempt runs, so waiting for it to be enabled
        // again waits for the wrong-password reply.
        AppRunner.waitFor(login.btnLogin::isEnabled, 15000);
        assertTrue(shows("Nome utente o password non validi."));
        login.etPassword.setText("rossi2024");
        app.click("Accedi");
        // peekNextStartedActivity does not consume the intent, so next() below can still take it.
        AppRunner.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("extra_session_ready", false));
        assertEquals("mario", AppCore.session.username);
    }

    @Test
    public void tvFormSignsInOrSaysWhy() throws Exception {
        // Marking the prompt as already asked keeps the unknown-sources dialog from covering the
        // TV form.
        AppRunner.prefs().edit().putBoolean("unknown_sources_prompted", true).commit();
        TvLoginActivity login = app.launch(TvLoginActivity.class, new Intent());
        app.click("Accedi");
        app.type("Nome Utente", "mario");
        // The sign-in row stays disabled while the password is still empty.
        assertFalse(login.signInRow.isEnabled());
        app.type("Password", "sbagliata");
        app.click("Avanti");
        AppRunner.waitFor(() -> !login.loggingIn, 15000);
        assertTrue(shows("Nome utente o password non validi."));

        // otherDevice("join") marks mario as connected elsewhere, so a correct password still
        // fails with the "already connected" message.
        assertEquals(200, AppRunner.otherDevice("join", "mario"));
        app.type("Password", "rossi2024");
        app.click("Avanti");
        AppRunner.waitFor(() -> !login.loggingIn, 15000);
        assertTrue(shows("Sei già connesso da un'altra parte. Disconnetti e riprova."));

        // After otherDevice("leave") the password typed earlier is accepted. The login then opens
        // GuideActivity and saves mario as the first stored account.
        assertEquals(200, AppRunner.otherDevice("leave", "mario"));
        app.click("Avanti");
        AppRunner.waitFor(() -> !login.loggingIn, 15000);
        Intent guide = next();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra("extra_session_ready", false));
        assertEquals("mario", AppUtil.loadSavedAccounts().get(0).username);
    }
}
