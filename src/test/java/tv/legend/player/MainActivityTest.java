/*
 * Robolectric tests of MainActivity in classic mode, on the phone and TV layouts. They cover the
 * session start from stored credentials and the cases that send the user elsewhere, the TV
 * dashboard and phone tabs with BACK handling, and the live preview with fullscreen zapping. They
 * also cover movie category pills, the debounced search and its dropped stale results, and the
 * settings for stream format and phone PiP. The @Before method drains background work and resets
 * session, lists and the update dialog. start() then fixes device_mode, builds the screen and
 * waits until the session and channels exist. The helpers idle the main looper after each action,
 * so posted UI work has run before the next assertion.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.util.AppCore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.BackgroundRunner;
import app.ui.StreamCatalog;
import tv.legend.tv.R;
import app.util.AppHelper;

/** The classic main screen (extra_classic): session start, dashboard and tabs, live TV, movies, settings. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * current is set to the screen under test so AppRunner lookups search it.
     */
    final AppRunner app = new AppRunner();
    /**
     * Kept for lifecycle calls such as pause and resume; start() replaces it.
     */
    ActivityController<MainActivity> screen;
    /**
     * Plain reference to the activity held by screen, or to the one launched by app.launch in some
     * tests.
     */
    MainActivity main;

    @Before
    public void signedIn() throws Exception {
        // Work left running by the test before (a sign-in, a list load) would land in this one.
        AppRunner.poolDone();
        // Stored credentials are demo/demo, and the unknown-sources flag is preset so that prompt
        // does not appear over the screen.
        AppRunner.pointAtServer();
        AppRunner.prefs().edit().putString("username", "demo").putString("password", "demo")
                .putBoolean("unknown_sources_prompted", true).commit();
        // Clearing the session, the catalog lists and the active update dialog makes each start
        // rebuild them instead of reusing state from an earlier test.
        AppCore.session = null;
        StreamCatalog.resetLists();
        AppHelper.activeUpdateDialog = null;
    }

    void start(String mode, Intent intent) throws Exception {
        // device_mode must be written before the activity is built, because it picks the TV or
        // phone layout; every start forces extra_classic.
        AppRunner.prefs().edit().putString("device_mode", mode).commit();
        screen = Robolectric.buildActivity(MainActivity.class, intent.putExtra("extra_classic", true)).setup();
        main = screen.get();
        app.current = main;
        // Waits up to 30 s for the sign-in and a non-empty channel list.
        assertTrue(AppRunner.waitFor(() -> AppCore.session != null && !main.channels.isEmpty(), 30000));
        // The start's refresh of every list tells the screen when it ends; on a slow machine that came
        // in a later step and re-armed the 250 ms search debounce after the test had idled through it.
        assertTrue(AppRunner.poolDone());
        // Runs whatever the finished refresh posted to the main thread before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void pick(int listId, int position) {
        AdapterView<?> list = main.findViewById(listId);
        // Clicks an item by adapter position with no view and id 0, so it does not depend on the
        // row being laid out.
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void key(int code) {
        // Both down and up are sent because a handler may act on either one.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void clickText(int parentId, String label) {
        AppRunner.find(main.findViewById(parentId), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean dialogShows(String text) {
        // Only dialogs still showing count; a dismissed notice with the same text returns false.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppRunner.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The URL the preview player opened, once the player is READY. */
    String playing() throws Exception {
        assertTrue(AppRunner.waitFor(() -> main.player != null && main.player.player.getPlaybackState() == 3, 10000));
        // mediaItem holds the URI the preview player was given, so the test compares URLs without
        // any real network.
        return main.player.player.mediaItem.uri.toString();
    }

    void typeSearch(String query) {
        ((EditText) main.findViewById(R.id.et_search_movies)).setText(query);
        // Setting the text starts the 250 ms debounce, and advancing the main looper clock by
        // exactly that much fires the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    int movieCards() {
        // Counts adapter entries, not the cards laid out on screen.
        return ((AdapterView<?>) main.findViewById(R.id.gv_movies)).getAdapter().getCount();
    }

    @Test
    public void storedSessionStartsShowsPanelNoticeAndChannels() throws Exception {
        start("mobile", new Intent());
        // The header shows the category name with its channel count, six for the demo account
        // under all channels.
        assertTrue(AppRunner.waitFor(() -> text(R.id.tv_live_channels_header).equals("TUTTI I CANALI (6)"), 10000));
        assertNotNull(AppRunner.find(main.findViewById(R.id.lv_channels), "Rete Uno"));
        // The demo account also brings up a notice dialog once the session starts.
        assertTrue(dialogShows("Server di prova: i contenuti sono file di esempio."));
        assertEquals("demo", AppCore.session.username);
    }

    @Test
    public void startWithoutClassicOrValidAccountLeavesTheScreen() throws Exception {
        // Without extra_classic the screen forwards to GuideActivity with the same extra_section
        // and finishes.
        main = app.launch(MainActivity.class, new Intent().putExtra("extra_section", 1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("extra_section", -1));
        assertTrue(main.isFinishing());

        // A wrong stored password ends in LoginActivity with the error text as extra_message and
        // no session; that path is asynchronous, hence the wait.
        AppRunner.prefs().edit().putString("password", "sbagliata").commit();
        main = app.launch(MainActivity.class, new Intent().putExtra("extra_classic", true));
        assertTrue(AppRunner.waitFor(() -> main.isFinishing(), 10000));
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Nome utente o password non validi.", next.getStringExtra("extra_message"));
        assertNull(AppCore.session);

        // With no stored password the screen finishes at once, before any network call, so no wait
        // is needed.
        AppRunner.prefs().edit().remove("password").commit();
        main = app.launch(MainActivity.class, new Intent().putExtra("extra_classic", true));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tvDashboardOpensSectionsAndBackStepsOut() throws Exception {
        start("tv", new Intent());
        assertTrue(shown(R.id.tv_home_dashboard));
        assertFalse(shown(R.id.main_content_frame));
        click(R.id.card_tv_home_movies);
        assertEquals(" \u2022 FILM (VOD)", text(R.id.tv_header_title));
        assertFalse(shown(R.id.tv_home_dashboard));
        // The header search button toggles its label. On BACK the screen first closes the search
        // bar, then returns from the section to the dashboard, and only then closes itself.
        click(R.id.btn_header_search);
        assertEquals("\u2715 Chiudi", text(R.id.btn_header_search));
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.layout_movies_search_bar));
        assertEquals("\ud83d\udd0d Cerca", text(R.id.btn_header_search));
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(shown(R.id.tv_home_dashboard));
        assertFalse(main.isFinishing());
        // Classic mode: BACK on the dashboard closes the screen without "Vuoi chiudere l'app?".
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(main.isFinishing());
        assertFalse(dialogShows("Vuoi chiudere l'app?"));
    }

    @Test
    public void phoneTabsChannelOpensPlayerAndSectionLaunchFinishesOnBack() throws Exception {
        start("mobile", new Intent());
        assertTrue(shown(R.id.bottom_nav_bar));
        // The Sport pill filters to two channels, and its first row is stream 104, which opens in
        // LivePlayerActivity.
        clickText(R.id.layout_live_categories, "Sport");
        assertEquals("SPORT (2)", text(R.id.tv_live_channels_header));
        pick(R.id.lv_channels, 0);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("104", player.getStringExtra("extra_stream_id"));
        // BACK from a tab other than live returns to the live tab, and BACK again closes the
        // screen.
        click(R.id.tab_nav_series);
        assertEquals(" \u2022 SERIE TV", text(R.id.tv_header_title));
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(" \u2022 DIRETTA TV", text(R.id.tv_header_title));
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(main.isFinishing());

        // Launched on settings (extra_section 4), the phone layout hides the bottom bar, and a
        // single BACK closes the screen.
        start("mobile", new Intent().putExtra("extra_section", 4));
        assertTrue(shown(R.id.section_settings));
        assertFalse(shown(R.id.bottom_nav_bar));
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(main.isFinishing());
    }

    @Test
    public void liveChannelPlaysInPreviewWithNowAndNext() throws Exception {
        start("tv", new Intent());
        click(R.id.card_tv_home_live);
        // Clicking the preview before any channel is picked only shows a toast and stays out of
        // fullscreen.
        click(R.id.preview_live_container);
        assertEquals("Seleziona prima un canale dall'elenco", ShadowToast.getTextOfLatestToast());
        assertFalse(main.liveFullscreen);
        // Category position 2 is Notizie with one channel; position 0 goes back to the full list
        // before the first channel is picked.
        pick(R.id.lv_live_categories, 2);
        assertEquals("NOTIZIE (1)", text(R.id.tv_live_channels_header));
        pick(R.id.lv_live_categories, 0);
        pick(R.id.lv_channels, 0);
        assertTrue(playing().endsWith("/live/demo/demo/101.ts"));
        assertEquals("Rete Uno", text(R.id.tv_live_preview_title));
        assertTrue(AppRunner.waitFor(() -> text(R.id.tv_preview_epg_now_time).startsWith("\ud83d\udd52 "), 10000));
        // Pausing releases the preview player, and resuming restarts the same channel.
        screen.pause();
        assertNull(main.player);
        screen.resume();
        assertTrue(playing().endsWith("/live/demo/demo/101.ts"));
        click(R.id.preview_live_container);
        assertTrue(main.liveFullscreen);
        assertEquals("Rete Uno", text(R.id.tv_tv_fs_title));
        // In fullscreen the next-programme line loads asynchronously, so it is polled until it
        // starts with "A seguire (".
        assertTrue(AppRunner.waitFor(() -> text(R.id.tv_tv_fs_epg_next).startsWith("A seguire ("), 10000));
    }

    @Test
    public void fullscreenKeysZapWithWrapPauseAndHideOverlay() throws Exception {
        start("tv", new Intent());
        click(R.id.card_tv_home_live);
        pick(R.id.lv_channels, 0);
        playing();
        click(R.id.preview_live_container);
        // DPAD_DOWN moves from 101 to 102. Then two CHANNEL_UP presses go 102 to 101 and wrap to
        // 106, Bimbi TV.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(playing().endsWith("/102.ts"));
        key(KeyEvent.KEYCODE_CHANNEL_UP);
        key(KeyEvent.KEYCODE_CHANNEL_UP);
        assertTrue(playing().endsWith("/106.ts"));
        assertEquals("Bimbi TV", text(R.id.tv_tv_fs_title));
        // Play/pause pauses the player, shows the overlay with the "Riprendi" label, and the
        // overlay hides by itself once 3800 ms pass on the looper clock.
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(main.player.player.getPlayWhenReady());
        assertEquals("\u25b6 Riprendi", text(R.id.btn_tv_fs_play_pause));
        assertTrue(shown(R.id.layout_tv_live_fs_overlay));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertFalse(shown(R.id.layout_tv_live_fs_overlay));
        // DPAD_CENTER only brings the overlay back; BACK leaves fullscreen and keeps 106 loaded in
        // the preview.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(R.id.layout_tv_live_fs_overlay));
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(main.liveFullscreen);
        assertTrue(shown(R.id.layout_live_lists_row));
        assertTrue(main.player.player.mediaItem.uri.toString().endsWith("/106.ts"));
        // A stream the user paused is not restarted when the screen comes back.
        screen.pause().resume();
        assertNull(main.player);
    }

    @Test
    public void channelChosenInSearchSelectsItsCategoryAndPlays() throws Exception {
        start("tv", new Intent());
        // Search is opened for a result, and the test answers it by hand. A search_channel_id of
        // 104 leaves the dashboard, selects the Sport category and plays 104.
        click(R.id.btn_tv_home_search);
        Intent search = shadowOf(main).peekNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("search_channel_id", "104"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.onHomeDashboard);
        assertEquals("SPORT (2)", text(R.id.tv_live_channels_header));
        assertTrue(playing().endsWith("/live/demo/demo/104.ts"));
    }

    @Test
    public void moviesCategoryPillsAndDebouncedSearch() throws Exception {
        start("mobile", new Intent());
        click(R.id.tab_nav_movies);
        assertTrue(AppRunner.waitFor(() -> movieCards() == 6, 10000));
        // Picking the Azione pill narrows the six movies to two, and the later searches and clears
        // keep that pill.
        clickText(R.id.layout_movies_categories, "Azione");
        assertEquals(2, movieCards());
        click(R.id.btn_header_search);
        assertTrue(shown(R.id.layout_movies_search_bar));
        typeSearch("pranzo");
        assertTrue(AppRunner.waitFor(() -> movieCards() == 1, 10000));
        assertNotNull(AppRunner.find(main.findViewById(R.id.gv_movies), "Il pranzo della domenica"));
        typeSearch("zzz");
        assertTrue(AppRunner.waitFor(() -> shown(R.id.tv_movies_empty), 10000));
        assertEquals("Nessun risultato", text(R.id.tv_movies_empty));
        // The first clear empties the field and restores the two Azione cards; a second clear on
        // an empty field closes the search bar.
        click(R.id.btn_clear_search_movies);
        assertEquals("", text(R.id.et_search_movies));
        assertEquals(2, movieCards());
        click(R.id.btn_clear_search_movies);
        assertFalse(shown(R.id.layout_movies_search_bar));
    }

    @Test
    public void staleSearchResultIsDropped() throws Exception {
        start("mobile", new Intent());
        click(R.id.tab_nav_movies);
        assertTrue(AppRunner.waitFor(() -> movieCards() == 6, 10000));
        click(R.id.btn_header_search);
        // The pool is held, so the search for "treno" answers only after the field is cleared.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundRunner.executor;
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < pool.getMaximumPoolSize(); i++) {
            pool.execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        typeSearch("treno");
        ((EditText) main.findViewById(R.id.et_search_movies)).setText("");
        // Clearing the field restores the six cards at once, without waiting for the queued
        // search.
        assertEquals(6, movieCards());
        hold.countDown();
        // After the latch opens, the test waits for the pool to drain and then idles the main
        // looper, so the late "treno" result has been delivered; the count must still be six.
        assertTrue(AppRunner.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 10000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, movieCards());
    }

    @Test
    public void tvSettingsShowAccountAndSetStreamFormat() throws Exception {
        start("tv", new Intent());
        // The profile button opens settings on TV, where the PiP card is hidden.
        click(R.id.btn_tv_home_profile);
        assertEquals("Utente: demo", text(R.id.tv_settings_username));
        assertEquals("Stato Account: Active", text(R.id.tv_settings_status));
        assertEquals("Modalit\u00e0 attuale: \ud83d\udcfa Fire TV / Google TV / Box", text(R.id.tv_settings_device_mode));
        assertEquals("Versione installata: v0.1.47 (Build 48)", text(R.id.tv_settings_app_version));
        assertFalse(shown(R.id.card_settings_live_pip));
        // Choosing HLS stores live_format "m3u8", so the channel at position 1 then plays 102.m3u8
        // instead of .ts.
        click(R.id.btn_settings_stream_hls);
        assertEquals("Formato impostato: HLS (.m3u8)", ShadowToast.getTextOfLatestToast());
        assertEquals("m3u8", AppRunner.prefs().getString("live_format", null));
        assertEquals("Formato attuale: \ud83c\udf9e\ufe0f HLS (.m3u8)", text(R.id.tv_settings_stream_format));
        key(KeyEvent.KEYCODE_BACK);
        click(R.id.card_tv_home_live);
        pick(R.id.lv_channels, 1);
        assertTrue(playing().endsWith("/live/demo/demo/102.m3u8"));
    }

    @Test
    public void phoneSettingsPipSwitchAndExpiredAccountStatus() throws Exception {
        // On a phone with the PiP feature, the expired "scaduto" account shows the switch off;
        // toggling it stores live_pip_mobile_enabled and shows "Attiva".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.picture_in_picture", true);
        AppRunner.prefs().edit().putString("username", "scaduto").putString("password", "scaduto").commit();
        openSettings();
        assertEquals("Mini-finestra PiP Live: Disattivata", text(R.id.tv_settings_live_pip_status));
        click(R.id.switch_settings_live_pip);
        assertTrue(AppRunner.prefs().getBoolean("live_pip_mobile_enabled", false));
        assertEquals("Mini-finestra PiP Live: Attiva", text(R.id.tv_settings_live_pip_status));
        // Without the system feature the stored choice does not count.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.picture_in_picture", false);
        // Once the feature is removed, a fresh settings screen disables the switch and reports
        // "Non supportata", even though the stored choice is still true.
        openSettings();
        assertFalse(main.findViewById(R.id.switch_settings_live_pip).isEnabled());
        assertEquals("Mini-finestra PiP Live: Non supportata", text(R.id.tv_settings_live_pip_status));
    }

    /**
     * Launches classic settings directly and waits for the "Expired" status, so it only suits
     * accounts that the server reports as expired.
     */
    void openSettings() throws Exception {
        main = app.launch(MainActivity.class, new Intent().putExtra("extra_classic", true).putExtra("extra_section", 4));
        assertTrue(AppRunner.waitFor(() -> AppCore.session != null && text(R.id.tv_settings_status).equals("Stato Account: Expired"), 30000));
    }
}
