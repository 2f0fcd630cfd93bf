/*
 * Checks sign-in presence, the periodic server check, account switching and logout against the
 * test server. AppRunner.otherDevice joins or leaves an account as a second device and returns the
 * HTTP status, which the tests read as 200 when it gets the account and 409 when the account is
 * held. Each test starts signed out, and the After method makes the other device leave both
 * accounts so none stays taken for the next test. Screens reached through a forced restart are
 * followed with app.follow before their text is checked.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.util.AppCore;

import app.ui.SettingsAction;
import app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4, 13, 14: presence with one device per account, the server-change check, accounts and logout. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    final AppRunner app = new AppRunner();

    @Before
    public void setUp() throws Exception {
        AppRunner.signedOut();
        AppRunner.prefs().edit().putBoolean("unknown_sources_prompted", true).commit();
    }

    @After
    public void otherDeviceLeaves() {
        // Runs after every test, failed ones included.
        AppRunner.otherDevice("leave", "demo");
        AppRunner.otherDevice("leave", "mario");
    }

    Intent started() {
        // peek leaves the intent queued, unlike get.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    boolean shows(String text) {
        return AppRunner.texts(app.current.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void secondDeviceTakesTheAccountWhileAwayAndForcesLogout() throws Exception {
        AppCore.login("mario", "rossi2024");
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent().putExtra("extra_session_ready", true)).setup();
        app.current = guide.get();
        // While the guide is in front this device holds the account, so the other device is
        // refused.
        assertEquals(409, AppRunner.otherDevice("join", "mario"));
        AppRunner.poolDone();
        // Once the guide is paused and stopped the account is released, and the other device's
        // join succeeds within 5 s.
        guide.pause().stop();
        assertTrue(AppRunner.waitFor(() -> AppRunner.otherDevice("join", "mario") == 200, 5000));

        String panel = AppRunner.prefs().getString("panel_url", null);
        // An unreachable panel with lastServerCheck at 0 forces a check on restart; the session
        // survives a check that cannot reach the panel.
        AppRunner.prefs().edit().putString("panel_url", "http://127.0.0.1:1").commit();
        AppCore.lastServerCheck = 0;
        guide.restart();
        assertTrue(AppRunner.waitFor(() -> AppCore.lastServerCheck != 0, 10000));
        assertNotNull(AppCore.session);
        guide.pause().stop();

        // The panel is restored while the other device holds the account, so on restart this
        // device is signed out and sent on, and two follows reach the message.
        AppRunner.prefs().edit().putString("panel_url", panel).commit();
        assertEquals(200, AppRunner.otherDevice("join", "mario"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        guide.restart();
        assertTrue(AppRunner.waitFor(() -> started() != null, 10000));
        assertNull(AppCore.session);
        app.follow();
        app.follow();
        assertTrue(shows("Sei già connesso da un'altra parte. Disconnetti e riprova."));
    }

    @Test
    public void serverCheckEveryTenMinutesFollowsANewPortal() throws Exception {
        String url = AppRunner.prefs().getString("panel_url", null);
        String local = url.replace("127.0.0.1", "localhost");
        AppRunner.prefs().edit().putString("panel_url", local).commit();
        AppCore.login("mario", "rossi2024");
        AppRunner.prefs().edit().putString("panel_url", url).commit();
        // A check done just now is not repeated: the action returns false and the portal keeps the
        // localhost URL.
        AppCore.lastServerCheck = System.currentTimeMillis();
        assertFalse((Boolean) new SettingsAction(16).invoke());
        assertEquals(local, AppCore.session.portal.url);

        // With the last check reset, the guide runs it, stores the panel URL as the session portal
        // and the portal pref, shows the toast and restarts MainActivity with the session ready.
        AppCore.lastServerCheck = 0;
        app.launch(GuideActivity.class, new Intent().putExtra("extra_session_ready", true));
        assertTrue(AppRunner.waitFor(() -> "Server cambiato: liste aggiornate.".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(url, AppCore.session.portal.url);
        assertEquals(url, AppRunner.prefs().getString("portal", null));
        Intent restart = started();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("extra_session_ready", false));
    }

    @Test
    public void guideAccountPageSwitchesAccounts() throws Exception {
        AppCore.login("mario", "rossi2024");
        GuideActivity guide = app.openGuide("demo", "demo");
        guide.openSettings();
        app.click("Account");
        // Adding an account opens TvLoginActivity with extra_add_account.
        app.click("Aggiungi account");
        Intent add = shadowOf(guide).getNextStartedActivity();
        assertEquals(TvLoginActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("extra_add_account", false));

        // Switching to an account the other device holds is refused with a toast, and the stored
        // username stays demo.
        assertEquals(200, AppRunner.otherDevice("join", "mario"));
        guide.openSettings();
        app.click("Account");
        app.click("Passa a mario");
        assertTrue(AppRunner.waitFor(() -> "Sei già connesso da un'altra parte. Disconnetti e riprova.".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("demo", AppRunner.prefs().getString("username", null));

        // Once the account is freed the switch shows a toast, restarts the guide clearing the task
        // and stores the new username.
        assertEquals(200, AppRunner.otherDevice("leave", "mario"));
        guide.openSettings();
        app.click("Account");
        app.click("Passa a mario");
        assertEquals("Accesso a mario in corso...", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null, 15000));
        Intent restart = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("mario", AppRunner.prefs().getString("username", null));
    }

    @Test
    public void addAccountScreenDeletesOthersAndSignsInANewOne() throws Exception {
        AppCore.login("mario", "rossi2024");
        AppCore.login("demo", "demo");
        TvLoginActivity add = app.launch(TvLoginActivity.class, new Intent().putExtra("extra_add_account", true));
        assertTrue(shows("Aggiungi\nun account"));
        assertTrue(shows("Non inserito"));
        // The account in use is not listed; the other saved one is.
        assertFalse(shows("👤  demo"));
        ((View) AppRunner.find(app.screen(), "👤  mario").getParent()).performLongClick();
        app.click("Elimina");
        assertFalse(shows("👤  mario"));
        assertEquals(1, AppUtil.loadSavedAccounts().size());

        app.type("Nome Utente", "mario");
        app.type("Password", "rossi2024");
        app.click("Avanti");
        // The result is not checked; this only waits until loggingIn clears.
        AppRunner.waitFor(() -> !add.loggingIn, 15000);
        Intent guide = shadowOf(add).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, guide.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The new sign-in is put first and brings the count back to two.
        assertEquals("mario", AppUtil.loadSavedAccounts().get(0).username);
        assertEquals(2, AppUtil.loadSavedAccounts().size());
    }

    @Test
    public void classicAccountRowsKeepTheOneInUseAndLogOut() throws Exception {
        AppCore.login("mario", "rossi2024");
        AppCore.login("demo", "demo");
        MainActivity main = app.launch(MainActivity.class, new Intent().putExtra("extra_classic", true)
                .putExtra("extra_section", 4).putExtra("extra_session_ready", true));
        // On classic section 4 the account in use refuses deletion with a dialog.
        AppRunner.find(main.getWindow().getDecorView(), "👤 demo  •  In uso").performLongClick();
        assertTrue(AppRunner.texts(app.screen()).contains("L'account in uso non si può eliminare. Passa prima a un altro account."));
        app.click("OK");
        AppRunner.find(main.getWindow().getDecorView(), "👤 mario").performLongClick();
        app.click("Elimina");
        assertNull(AppRunner.find(main.getWindow().getDecorView(), "👤 mario"));
        assertEquals(1, AppUtil.loadSavedAccounts().size());

        // Logging out opens LoginActivity, drops the stored login and frees the account for the
        // other device.
        AppRunner.find(main.getWindow().getDecorView(), "Esci dall'account").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        assertFalse(AppCore.hasStoredLogin());
        assertTrue(AppRunner.waitFor(() -> AppRunner.otherDevice("join", "demo") == 200, 5000));
    }

    @Test
    public void logoutFreesTheAccountAndARefusedSessionLogsOut() throws Exception {
        GuideActivity guide = app.openGuide("mario", "rossi2024");
        guide.openSettings();
        app.click("Account");
        // Disconnessione signs out at once, clearing the session and the stored login.
        app.click("Disconnessione");
        Intent login = shadowOf(guide).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(AppCore.session);
        assertFalse(AppCore.hasStoredLogin());
        assertTrue(AppRunner.waitFor(() -> AppRunner.otherDevice("join", "mario") == 200, 5000));
        // Two follows reach the saved accounts screen.
        app.follow();
        app.follow();
        assertTrue(shows("Account salvati"));

        // A stored password the server refuses: launching the guide ends on the login screen with
        // the invalid credentials message.
        AppRunner.prefs().edit().putString("username", "mario").putString("password", "cambiata").commit();
        app.launch(GuideActivity.class, new Intent());
        assertTrue(AppRunner.waitFor(() -> shadowOf(app.current).peekNextStartedActivity() != null, 15000));
        app.follow();
        app.follow();
        assertTrue(shows("Nome utente o password non validi."));
    }
}
