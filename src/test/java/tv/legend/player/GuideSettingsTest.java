/*
 * Opens the TV guide's settings pages from the left rail and checks that each switch writes its
 * preference and that the guide reacts at once: grid flags, panel alpha, text size and restarted
 * playback. It also checks the dialogs and toasts that follow. page() reaches a page with two
 * DPAD_LEFT presses, grid to groups and groups to rail, then clicks by label; shown() reads only
 * the settings panel's texts. Switches store "1" when on; hide_numbers shows the key removed when
 * turned back off. The key, toast, names, idle and open helpers are shared from GuideTest.
 */
package tv.legend.player;

import static android.view.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.legend.player.GuideTest.key;
import static tv.legend.player.GuideTest.toast;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.ui.ParentalLock;
import app.ui.ImageLoader;
import app.ui.PlaybackController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 33-37: the guide's settings pages, from the rail's Impostazioni (autostart: AppStartTest; Aggiorna Guida TV: EpgTest). */
@RunWith(RobolectricTestRunner.class)
public class GuideSettingsTest {
    final AppRunner app = new AppRunner();

    /** The TV guide with the settings page of that name open. */
    GuideActivity page(String name) throws Exception {
        // tipSeen true keeps the first-run tip from covering the guide.
        GuideActivity g = GuideTest.open(app, "tv", true);
        key(g, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT);
        app.click("Impostazioni");
        app.click(name);
        return g;
    }

    List<String> shown(GuideActivity g) {
        return AppRunner.texts(g.settings.panel);
    }

    /** Types into the dialog's field and presses the button. */
    void enter(String value, String button) {
        // Fills the first text field found in the newest dialog's view tree.
        AppRunner.editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(value);
        app.click(button);
    }

    String pref(String key) {
        return AppRunner.prefs().getString(key, null);
    }

    @Test
    public void generalSwitchesAreStoredAndTheLastChannelOpensNextTime() throws Exception {
        GuideActivity g = page("Generale");
        app.click("Mostra l'ultimo canale visualizzato quando avvii l'app");
        app.click("Chiedi conferma prima di uscire");
        // Each switch writes "1" under its tv. key.
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(pref("tv.last_on_start"), pref("tv.confirm_exit")));

        // Two BACKs return to the grid, three DOWNs from Rete Uno reach the fourth channel, Sport
        // Più, and OK plays it.
        key(g, KEYCODE_BACK, KEYCODE_BACK, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertEquals("Sport Più", g.currentChannel.name);
        // A fresh guide with the session already open starts on the last channel watched, because
        // tv.last_on_start is on.
        GuideActivity next = app.launch(GuideActivity.class, new Intent().putExtra("extra_session_ready", true));
        assertTrue(AppRunner.waitFor(() -> next.currentChannel != null, 10000));
        assertEquals("Sport Più", next.currentChannel.name);
    }

    @Test
    public void interfaceSettingsChangeTheGridAndThePanels() throws Exception {
        GuideActivity g = page("Interfaccia");
        // Base text size, compared against at each step of the size cycle.
        float size = g.guide.textSize;
        app.click("Mostra i numeri dei canali");
        app.click("Mostra i loghi dei canali");
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(pref("tv.hide_numbers"), pref("tv.hide_logos")));
        // The labels say Mostra, but a click from the default stores hide_… = "1", so the first
        // click turns numbers and logos off.
        assertFalse(g.guide.showNumbers || g.guide.showLogos);
        app.click("Mostra i numeri dei canali");
        assertNull(pref("tv.hide_numbers"));
        assertTrue(g.guide.showNumbers);

        assertTrue(shown(g).containsAll(Arrays.asList("Nessuna", "Normale")));
        app.click("Trasparenza dei pannelli");
        // Transparency cycles from Nessuna to 25%, where both the settings panel and the menus'
        // container get alpha 191, 255 × 0.75 rounded down; two more clicks come back to Nessuna,
        // which removes the key and restores 255.
        assertTrue(shown(g).contains("25%"));
        assertEquals(191, ((ColorDrawable) g.settings.panel.getBackground()).getAlpha());
        assertEquals(191, ((ColorDrawable) g.menus.panelContainer.getBackground()).getAlpha());
        app.click("Trasparenza dei pannelli");
        app.click("Trasparenza dei pannelli");
        assertNull(pref("tv.panel_transparency"));
        assertEquals(255, ((ColorDrawable) g.settings.panel.getBackground()).getAlpha());

        // Text size cycles Normale → Grande (1.2 × base) → small → Normale, which restores the
        // base size.
        app.click("Dimensione testo della guida");
        assertTrue(shown(g).contains("Grande"));
        assertEquals(size * 1.2f, g.guide.textSize, 0.01f);
        app.click("Dimensione testo della guida");
        assertEquals("small", pref("tv.text_size"));
        app.click("Dimensione testo della guida");
        assertTrue(shown(g).contains("Normale"));
        assertEquals(size, g.guide.textSize, 0.01f);
    }

    @Test
    public void playbackSettingsReplayTheChannelAndStoreTheSwitches() throws Exception {
        GuideActivity g = page("Riproduzione");
        assertTrue(shown(g).containsAll(Arrays.asList("MPEG-TS (ts)", "Automatico (pannello)", "Adatta")));
        app.click("Formato del flusso");
        assertEquals("m3u8", pref("live_format"));
        assertTrue(shown(g).contains("HLS (m3u8)"));
        // Switching to m3u8 replays the current channel, 101, with the .m3u8 URL.
        assertEquals(AppRunner.pointAtServer() + "/live/demo/demo/101.m3u8", g.playback.player.mediaItem.uri.toString());
        app.click("Formato del flusso");
        assertEquals("ts", pref("live_format"));

        app.click("Cambia canale con SU/GIÙ a schermo intero");
        app.click("Inverti il cambio canale");
        app.click("Riproduci automaticamente il prossimo episodio");
        assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(pref("tv.updown_zap"), pref("tv.invert_zap"), pref("tv.autoplay_next")));

        // Kept to show that a buffer change replaces the PlaybackController instead of
        // reconfiguring it.
        PlaybackController before = g.playback;
        app.click("Buffer");
        assertEquals("15", pref("tv.buffer"));
        assertTrue(shown(g).contains("Piccolo (15 s)"));
        assertNotSame("a new buffer restarts playback", before, g.playback);
        // The first click on picture format moves from Adatta to Riempi and confirms with a toast.
        app.click("Formato immagine");
        assertEquals("Formato immagine: Riempi", toast());
        assertTrue(shown(g).contains("Riempi"));
    }

    @Test
    public void parentalPinChecksItsLengthAndTheBlockedGroupAsksForIt() throws Exception {
        GuideActivity g = page("Controllo genitori");
        app.click("Imposta PIN");
        // A 3-digit PIN is refused with a toast and nothing is stored.
        enter("123", "Salva");
        assertEquals("Il PIN deve avere almeno 4 cifre", toast());
        assertNull(ParentalLock.pin());
        app.click("Imposta PIN");
        enter("1234", "Salva");
        assertEquals("PIN salvato", toast());
        // BACK returns to the page list, where the entry reports the active PIN; opening it again
        // asks for the PIN first.
        key(g, KEYCODE_BACK);
        assertTrue(shown(g).contains("PIN attivo"));
        app.click("Controllo genitori");
        // "1234 " with a trailing space is refused; the exact "1234" opens the page.
        app.type("Inserisci il PIN per modificare", "1234 ");
        assertEquals("PIN sbagliato", toast());
        app.type("Inserisci il PIN per modificare", "1234");
        assertEquals(Arrays.asList("Controllo genitori", "Cambia PIN", "Rimuovi PIN", "Tutti i gruppi tornano visibili", "Gruppi bloccati",
                "Nessun gruppo bloccato", "Blocca di nuovo", "Chiede di nuovo il PIN"), shown(g));
        app.click("Gruppi bloccati");
        // The label's grandparent is the clickable row; blocking Notizie stores "2".
        View row = AppRunner.find(g.settings.panel, "Notizie");
        ((View) row.getParent().getParent()).performClick();
        assertEquals("2", pref("tv_blocked_demo"));
        key(g, KEYCODE_BACK);
        assertTrue(shown(g).contains("1 gruppo bloccato"));
        // Relocking clears the unlock flag and removes Notizie 24 from the channel list.
        app.click("Blocca di nuovo");
        assertFalse(ParentalLock.unlocked);
        assertEquals("[Rete Uno, Rete Due, Sport Più, Calcio Live, Bimbi TV]", GuideTest.names(g.channels));

        key(g, KEYCODE_BACK, KEYCODE_BACK);
        // Advances the main looper 300 ms so delayed UI work runs before the rail is used again.
        GuideTest.idle(300);
        key(g, KEYCODE_DPAD_LEFT);
        app.click("Notizie");
        // Opening the blocked group asks for the PIN; a wrong one keeps the all-channels group,
        // the right one shows only Notizie 24.
        enter("0000", "OK");
        assertEquals("PIN sbagliato", toast());
        assertEquals("all", g.menus.currentCategory().id);
        key(g, KEYCODE_DPAD_LEFT);
        app.click("Notizie");
        enter("1234", "OK");
        assertEquals("[Notizie 24]", GuideTest.names(g.channels));
    }

    @Test
    public void maintenanceAndInformationEntries() throws Exception {
        GuideActivity g = page("Altro");
        app.click("Aggiorna liste");
        assertEquals("Aggiornamento liste in corso...", toast());
        assertTrue(AppRunner.waitFor(() -> "Liste aggiornate".equals(toast()), 15000));

        try (FileOutputStream out = new FileOutputStream(new File(ImageLoader.dir, "logo.png"))) {
            // 1048576 bytes is 1 MiB, shown with an Italian decimal comma as 1,0 MB.
            out.write(new byte[1048576]);
        }
        // Rebuilt so the page measures the new file.
        g.settings.rebuild();
        assertTrue(shown(g).contains("Loghi e copertine: 1,0 MB"));
        app.click("Svuota la cache delle immagini");
        assertTrue(AppRunner.waitFor(() -> "Cache delle immagini svuotata".equals(toast()), 10000));
        assertTrue(shown(g).contains("Loghi e copertine: 0,0 MB"));

        key(g, KEYCODE_BACK);
        app.click("Informazioni");
        // Informazioni shows the installed version; the update check finds a newer one and offers
        // it in a dialog.
        assertTrue(shown(g).contains("0.1.47"));
        app.click("Verifica aggiornamenti");
        assertTrue(AppRunner.waitFor(() -> AppRunner.find(app.screen(), "Aggiorna ora") != null, 10000));
        assertTrue(AppRunner.texts(app.screen()).contains("Lettore IPTV v0.1.48"));
        app.click("Più tardi");
        key(g, KEYCODE_BACK);
        app.click("Altro");
        // This entry opens MainActivity in classic mode at section 4.
        app.click("Pagine di Legend Player");
        Intent classic = shadowOf(g).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), classic.getComponent().getClassName());
        assertTrue(classic.getBooleanExtra("extra_classic", false));
        assertEquals(4, classic.getIntExtra("extra_section", 0));
    }
}
