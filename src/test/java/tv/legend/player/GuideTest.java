/*
 * Drives GuideActivity in TV and phone modes through key presses and clicks, checking playback
 * URLs, focus state, dropdown and menu texts, stored preferences and the activities it starts for
 * results. Every test begins with open(), which resets sign-in and the static ParentalLock flag,
 * writes the device mode and tip preferences, opens the guide as demo and waits until the first
 * channel plays. key() sends down and up events and drains the main looper after each key, so each
 * assertion sees the effect of every key before it. idle() instead advances the looper clock to
 * fire delayed work such as the tip, the overlay timeout and reminders. GuideSettingsTest reuses
 * several of these helpers.
 */
package tv.legend.player;

import static android.view.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.ui.Channel;
import app.ui.ParentalLock;
import app.ui.NavSection;
import app.ui.PanelState;
import app.ui.Programme;
import app.ui.EpgCache;
import app.ui.SavedProgramme;
import app.util.AppUtil;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppHelper;

/** Jobs 25-29 and 38: the guide's grid, menus, channel actions, fullscreen keys, reminders and exit. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    final AppRunner app = new AppRunner();

    /** Signs in as demo and opens the guide in that device mode ("tv" or "mobile"), playing its first channel. */
    static GuideActivity open(AppRunner app, String mode, boolean tipSeen) throws Exception {
        AppRunner.signedOut();
        // ParentalLock.unlocked is static and would otherwise carry an unlock over from an earlier
        // test.
        ParentalLock.unlocked = false;
        // putString with null removes the key, so tipSeen false lets the first-run tip appear.
        AppRunner.prefs().edit().putString("device_mode", mode).putString("tv.first_tip_seen", tipSeen ? "1" : null).commit();
        GuideActivity g = app.openGuide("demo", "demo");
        // The surface is created by hand; the wait then requires the first channel to be playing
        // within 10 s.
        AppRunner.surfaceCreated(g.surface);
        assertTrue(AppRunner.waitFor(() -> g.playback != null && g.playback.player.isPlaying(), 10000));
        return g;
    }

    /** Presses and releases each key on the guide. */
    static void key(Activity activity, int... codes) {
        for (int code : codes) {
            activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(ACTION_UP, code));
            // Draining the looper after each key lets posted focus and panel changes finish before
            // the next key.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Draws the grid as the host does, which fetches the programmes of the rows in view. */
    static void drawn(GuideActivity g) throws Exception {
        g.guide.draw(new Canvas(Bitmap.createBitmap(g.guide.getWidth(), g.guide.getHeight(), Bitmap.Config.ARGB_8888)));
        // Wait until the focused channel's programmes are cached, since RIGHT then needs a next
        // programme to move to.
        assertTrue(AppRunner.waitFor(() -> EpgCache.getFresh(g.guide.getFocusedChannel().id) != null, 5000));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String message() {
        // Expects the latest dialog to be an AlertDialog with a message.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    static String hhmm(long ms) {
        // Formats times as the expected toast and dialog texts show them, HH:mm in the device's
        // default time zone.
        return new SimpleDateFormat("HH:mm", Locale.ITALY).format(new Date(ms));
    }

    static void idle(long millis) {
        // Moves the main looper clock forward, running anything posted with a delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void okPlaysTheFocusedChannelThenGoesFullscreenAndAFutureProgrammeOffersItsActions() throws Exception {
        GuideActivity g = open(app, "tv", true);
        // DOWN moves focus to Rete Due (102) and OK plays it; a second OK on the playing channel
        // goes fullscreen.
        key(g, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertEquals(AppRunner.pointAtServer() + "/live/demo/demo/102.ts", g.playback.player.mediaItem.uri.toString());
        key(g, KEYCODE_DPAD_CENTER);
        assertTrue("OK again: fullscreen", g.fullscreen);
        key(g, KEYCODE_BACK);
        drawn(g);
        // RIGHT moves to the next programme, which has not started, so OK opens its three-action
        // dropdown instead of playing.
        key(g, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        Programme next = g.guide.getFocusedProgramme();
        assertTrue(next.start > System.currentTimeMillis());
        assertEquals(Arrays.asList("Imposta promemoria", "Aggiungi alla Mia lista", "Descrizione programma"), AppRunner.texts(g.dropdown.root));
        // The dropdown reopens on its first item, so DOWN picks the second, adding to my list; on
        // the next opening that item reads Già nella Mia lista.
        key(g, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertEquals("Aggiunto alla Mia lista", toast());
        key(g, KEYCODE_DPAD_CENTER);
        assertTrue(AppRunner.texts(g.dropdown.root).contains("Già nella Mia lista"));
        // Two DOWNs reach Descrizione programma, whose dialog shows channel, time range, a blank
        // line and the description; the playing channel stays Rete Due and my list holds one
        // programme.
        key(g, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertEquals("Rete Due · " + g.formatTimeRange(next) + "\n\n" + next.description, message());
        assertEquals("Rete Due", g.currentChannel.name);
        assertEquals(1, AppUtil.getMyList().size());
    }

    @Test
    public void leftOpensTheGroupsThenTheRailWhoseEntriesOpenTheirSections() throws Exception {
        GuideActivity g = open(app, "tv", true);
        key(g, KEYCODE_DPAD_LEFT);
        assertEquals(PanelState.GROUPS, g.menus.state);
        assertEquals(Arrays.asList("Preferiti", "Tutti i canali", "Generalisti", "Notizie", "Sport", "Bambini"), AppRunner.texts(g.menus.menuList));
        app.click("Sport");
        // Picking a group filters the channel list to its members.
        assertEquals("[Sport Più, Calcio Live]", names(g.channels));
        key(g, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT);
        assertEquals(PanelState.RAIL, g.menus.state);
        assertTrue(AppRunner.texts(g.menus.railContainer).containsAll(Arrays.asList("Cerca", "TV", "Film", "Serie", "Registrazioni", "La mia lista", "Impostazioni")));
        // Film switches to the movies section, whose categories load from the portal; BACK returns
        // to TV.
        app.click("Film");
        assertEquals(NavSection.MOVIES, g.section);
        assertTrue(AppRunner.waitFor(() -> AppRunner.find(g.menus.menuList, "Commedia") != null, 10000));
        app.click("Commedia");
        assertTrue(AppRunner.texts(g.vod.root).containsAll(Arrays.asList("Vacanze in condominio", "Il pranzo della domenica")));
        key(g, KEYCODE_BACK);
        assertEquals(NavSection.TV, g.section);
        key(g, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT);
        app.click("La mia lista");
        // La mia lista opens a screen for result with request code 7; answering with channel 106
        // tunes to Bimbi TV.
        answer(g, 7, "my_list", "result_channel", "106");
        assertEquals("Bimbi TV", g.currentChannel.name);
    }

    /** The screen the guide opened for a result, and its answer with that channel. */
    static void answer(GuideActivity g, int request, String kind, String extra, String channelId) {
        // Consumes the next started-for-result intent, checks its request code and extra_kind,
        // then delivers RESULT_OK with the channel id under the given extra.
        IntentForResult asked = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(request, asked.requestCode);
        assertEquals(kind, asked.intent.getStringExtra("extra_kind"));
        shadowOf(g).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(extra, channelId));
    }

    static String names(List channels) {
        StringBuilder out = new StringBuilder();
        // Same bracketed, comma-separated form as List.toString, but with channel names.
        for (Object channel : channels) out.append(out.length() == 0 ? "" : ", ").append(((Channel) channel).name);
        return "[" + out + "]";
    }

    @Test
    public void phoneTabsGroupBarMoreMenuAndTheFirstRunTip() throws Exception {
        GuideActivity g = open(app, "mobile", false);
        // After 1.5 s the first-run tip is showing, since open() removed tv.first_tip_seen.
        idle(1500);
        assertTrue(AppRunner.texts(g.tip.container).containsAll(Arrays.asList("Benvenuto in Legend TV Mate", "Tocca", "Ho capito")));
        // Dismissing it hides it within 500 ms of looper time and stores the seen flag, so the
        // relaunch below shows no tip.
        app.click("Ho capito");
        idle(500);
        assertEquals(View.GONE, g.tip.container.getVisibility());
        assertEquals("1", AppRunner.prefs().getString("tv.first_tip_seen", null));
        app.click("Notizie");
        assertEquals("[Notizie 24]", names(g.channels));
        app.click("Serie");
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(g.vod.root).contains("Coinquilini"), 10000));
        assertTrue("the portal's groups as tabs once the list is in", AppRunner.texts(g.groupBar.tabLayout).contains("Drammatiche"));
        app.click("TV");
        app.click("Altro");
        // Altro lists four entries; item 1, Cronologia, opens history with request code 8.
        ShadowAlertDialog more = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("[La mia lista, Cronologia, Registrazioni, Impostazioni]", Arrays.toString(more.getItems()));
        more.clickOnItem(1);
        answer(g, 8, "history", "result_channel", "104");
        assertEquals("Sport Più", g.currentChannel.name);

        GuideActivity again = app.launch(GuideActivity.class, new Intent().putExtra("extra_session_ready", true));
        idle(1500);
        assertEquals(View.GONE, again.tip.container.getVisibility());
    }

    @Test
    public void favouritesAndHiddenChannelsFromTheChannelMenu() throws Exception {
        GuideActivity g = open(app, "tv", true);
        // MENU opens the channel menu for the focused channel, Rete Uno (101).
        key(g, KEYCODE_MENU);
        app.click("Aggiungi ai preferiti");
        assertEquals("Aggiunto ai preferiti", toast());
        assertEquals("101", AppRunner.prefs().getString("tv_fav_demo", null));
        key(g, KEYCODE_DPAD_LEFT);
        app.click("Preferiti");
        assertEquals("[Rete Uno]", names(g.channels));
        key(g, KEYCODE_MENU);
        app.click("Rimuovi dai preferiti");
        assertEquals("Rimosso dai preferiti", toast());
        // Removing the only favourite empties Preferiti, which then shows the empty-group text.
        assertEquals("Nessun canale in questo gruppo", g.loadingView.getText().toString());

        key(g, KEYCODE_DPAD_LEFT);
        app.click("Tutti i canali");
        // DOWN then MENU targets Rete Due, stored as hidden id 102 and dropped from the list.
        key(g, KEYCODE_DPAD_DOWN, KEYCODE_MENU);
        app.click("Nascondi canale");
        assertEquals("Canale nascosto", toast());
        assertEquals("102", AppRunner.prefs().getString("tv_hidden_demo", null));
        assertEquals("[Rete Uno, Notizie 24, Sport Più, Calcio Live, Bimbi TV]", names(g.channels));
        key(g, KEYCODE_MENU);
        // Showing hidden channels deletes the key and brings back all 6.
        app.click("Mostra i canali nascosti");
        assertNull(AppRunner.prefs().getString("tv_hidden_demo", null));
        assertEquals(6, g.channels.size());
    }

    @Test
    public void fullscreenKeysZapPauseAndThePanelFollowTheSettings() throws Exception {
        GuideActivity g = open(app, "tv", true);
        key(g, KEYCODE_DPAD_CENTER);
        assertTrue(g.fullscreen);
        // CHANNEL_UP from the first channel wraps to the last, Bimbi TV; CHANNEL_DOWN twice goes
        // forward through Rete Uno to Rete Due, so the list wraps both ways.
        key(g, KEYCODE_CHANNEL_UP);
        assertEquals("Bimbi TV", g.currentChannel.name);
        key(g, KEYCODE_CHANNEL_DOWN, KEYCODE_CHANNEL_DOWN);
        assertEquals("Rete Due", g.currentChannel.name);
        // Without tv.updown_zap, DOWN in fullscreen shows the guide over the video and BACK hides
        // it.
        key(g, KEYCODE_DPAD_DOWN);
        assertTrue("DOWN opens the guide over the video", g.guideMoved);
        key(g, KEYCODE_BACK);
        assertFalse(g.guideMoved);
        AppRunner.prefs().edit().putString("tv.updown_zap", "1").commit();
        // With updown_zap, DOWN goes to the next channel (Rete Due → Notizie 24); with invert_zap
        // as well, the same key goes back to Rete Due.
        key(g, KEYCODE_DPAD_DOWN);
        assertEquals("Notizie 24", g.currentChannel.name);
        AppRunner.prefs().edit().putString("tv.invert_zap", "1").commit();
        key(g, KEYCODE_DPAD_DOWN);
        assertEquals("Rete Due", g.currentChannel.name);
        // The zapped channel's stream answers on the player's thread: pause it once it plays.
        assertTrue(AppRunner.waitFor(() -> g.playback.player.isPlaying(), 10000));
        key(g, KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(g.playback.player.isPlaying());
        key(g, KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(g.playback.player.isPlaying());

        // OK opens the controls and RIGHT then OK picks the audio tracks entry, which finds none;
        // three RIGHTs reach picture format, switching to Riempi, stored as cover; OK twice
        // triggers the first control, Guida TV, which leaves fullscreen.
        key(g, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertEquals("Nessuna traccia audio", toast());
        key(g, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertEquals("Formato immagine: Riempi", toast());
        assertEquals("cover", AppRunner.prefs().getString("player.fit", null));
        key(g, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        assertFalse("Guida TV leaves fullscreen", g.fullscreen);
    }

    @Test
    public void phoneVideoTapsGoFullscreenThenShowTheControls() throws Exception {
        GuideActivity g = open(app, "mobile", true);
        // On phones the first tap on the video goes fullscreen with the controls hidden; a second
        // tap shows them with the channel name.
        g.videoBox.performClick();
        assertTrue(g.fullscreen);
        assertEquals(View.GONE, g.overlay.getVisibility());
        g.videoBox.performClick();
        assertEquals(View.VISIBLE, g.overlay.getVisibility());
        assertTrue(AppRunner.texts(g.overlay).contains("Rete Uno"));
        // 5.5 s of looper time, past the 5 s timeout.
        idle(5500);
        assertEquals("the controls hide after 5 s", View.GONE, g.overlay.getVisibility());
        key(g, KEYCODE_BACK);
        assertFalse(g.fullscreen);
    }

    @Test
    public void aReminderIsSetFromThePopupAndShownWhenDueWhileTheGuideRuns() throws Exception {
        GuideActivity g = open(app, "tv", true);
        drawn(g);
        // RIGHT to the next programme, OK opens the dropdown and OK picks Imposta promemoria; the
        // stored key is channel id @ start time in ms.
        key(g, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        Programme next = g.guide.getFocusedProgramme();
        assertEquals("Ti avviso alle " + hhmm(next.start), toast());
        assertEquals("[101@" + next.start + "]", g.reminderKeys().toString());
        key(g, KEYCODE_DPAD_CENTER);
        assertEquals("Rimuovi promemoria", AppRunner.texts(g.dropdown.root).get(0));
        key(g, KEYCODE_DPAD_CENTER);
        assertEquals("Promemoria rimosso", toast());
        assertTrue(AppHelper.getReminders().isEmpty());

        long now = System.currentTimeMillis();
        // Two reminders, one that ended a minute ago and one starting in 30 s; after 20 s of
        // looper time the upcoming one is shown in a dialog with its start time, and both are
        // dropped from storage.
        AppHelper.saveReminders(Arrays.asList(new SavedProgramme(now - 7200000, now - 60000, "103", "Notizie 24", "Notiziario"),
                new SavedProgramme(now + 30000, now + 3600000, "104", "Sport Più", "Studio sport")));
        idle(20000);
        assertEquals("Studio sport\nSport Più · Inizia alle " + hhmm(now + 30000),
                message());
        assertTrue("shown and ended reminders are removed", AppHelper.getReminders().isEmpty());
        // Guarda tunes to the reminder's channel, 104.
        app.click("Guarda");
        assertEquals("Sport Più", g.currentChannel.name);
    }

    @Test
    public void backClosesTheGuideAtOnceOrAfterConfirmingWhenAsked() throws Exception {
        GuideActivity g = open(app, "tv", true);
        // With tv.confirm_exit set, BACK asks first; No keeps the guide, Sì finishes it.
        AppRunner.prefs().edit().putString("tv.confirm_exit", "1").commit();
        key(g, KEYCODE_BACK);
        assertEquals("Vuoi chiudere l'app?", message());
        app.click("No");
        assertFalse(g.isFinishing());
        key(g, KEYCODE_BACK);
        app.click("Sì");
        assertTrue(g.isFinishing());

        // With the key removed, a new guide finishes on the first BACK.
        AppRunner.prefs().edit().remove("tv.confirm_exit").commit();
        GuideActivity again = app.launch(GuideActivity.class, new Intent().putExtra("extra_session_ready", true));
        key(again, KEYCODE_BACK);
        assertTrue(again.isFinishing());
    }
}
