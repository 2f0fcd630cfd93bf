/*
 * Exercises EpgCache, the per-channel programme store the TV guide reads. Drawing GuideGridView
 * triggers fetches, fetchAsync fills cache entries that carry an expiresAt time, and getFresh
 * returns only programmes still running or to come, answering null after a guide refresh or
 * without a session. The tests reach into the public cache and pending collections to force expiry
 * and inspect entries, and swap AppCore.session to make the portal fail. The guide runs in TV mode
 * with a 1920x1080 landscape configuration, matching the bitmap draw() renders into.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import app.util.AppCore;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.player.dispatch.Session;
import app.ui.Channel;
import app.ui.EpgCacheEntry;
import app.ui.GuideGridView;
import app.ui.Portal;
import app.ui.Programme;
import app.ui.EpgCache;
import app.ui.RunnableQueue;

/** The programme guide data: get_short_epg into EpgCache, its lifetimes, retries and flushes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class EpgTest {
    final AppRunner app = new AppRunner();
    String url;

    @Before
    public void signedOut() throws Exception {
        // The returned address is kept so a failing portal path can be built from it later.
        url = AppRunner.pointAtServer();
        AppRunner.signedOut();
        AppRunner.prefs().edit().putString("device_mode", "tv").commit();
    }

    /**
     * Drawing the grid is what asks EpgCache for the programmes of the rows in view, so the tests
     * draw after opening or refreshing the guide.
     */
    static void draw(GuideGridView guide) {
        guide.draw(new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void guideShowsTheProgrammeOnNowAndRereadsTheGuideOnRequest() throws Exception {
        GuideActivity guide = app.openGuide("demo", "demo");
        draw(guide.guide);
        // Wait up to 10 s for the focused row's programmes; the focused programme is the one
        // airing now, start <= now < stop.
        assertTrue(AppRunner.waitFor(() -> guide.guide.getFocusedProgramme() != null, 10000));
        // Channel 101's programmes on the stand-in server, titles and descriptions sent in base64.
        Map<String, String> uno = Map.of("Buongiorno Italia", "Notizie, meteo e ospiti del mattino.",
                "Il pranzo è servito", "Quiz a premi con tre concorrenti.",
                "Film: La lunga estate", "Commedia sentimentale ambientata in Liguria.",
                "Telegiornale della sera", "Le notizie del giorno.");
        Programme now = guide.guide.getFocusedProgramme();
        assertTrue(now.start <= System.currentTimeMillis() && now.stop > System.currentTimeMillis());
        List<String> shown = AppRunner.texts(app.screen());
        // The screen shows the airing programme's title and its decoded description, looked up in
        // the map above.
        assertTrue(shown.toString(), shown.contains(now.title) && shown.contains(uno.get(now.title)));

        // Refreshing from settings empties the cache at once, so getFresh returns null until the
        // next draw loads channel 101 again.
        guide.openSettings();
        app.click("Guida TV");
        app.click("Aggiorna Guida TV");
        assertEquals("Guida in aggiornamento", ShadowToast.getTextOfLatestToast());
        assertNull(EpgCache.getFresh("101"));
        draw(guide.guide);
        assertTrue(AppRunner.waitFor(() -> EpgCache.getFresh("101") != null, 10000));
    }

    /**
     * The counter is a one-slot array because the lambda can only capture effectively final
     * locals; fetchAsync asks wanted whether the row still needs data, and the callback counts
     * completions.
     */
    static int[] fetch(Channel channel, boolean wanted) {
        int[] done = new int[1];
        EpgCache.fetchAsync(channel, () -> wanted, () -> done[0]++);
        return done;
    }

    @Test
    public void programmesLastHalfAnHourFailuresRetryInTwoMinutesAndANewSessionFlushes() throws Exception {
        AppCore.login("demo", "demo");
        Channel uno = new Channel("101", "Rete Uno", null, "1", "uno.it");
        EpgCache.getFresh("101");
        // Removing the entry makes fetchAsync load channel 101 from the portal.
        EpgCache.cache.remove("101");
        int[] done = fetch(uno, true);
        assertTrue(AppRunner.waitFor(() -> done[0] == 1, 10000));
        EpgCacheEntry loaded = (EpgCacheEntry) EpgCache.cache.get("101");
        long now = System.currentTimeMillis();
        // Channel 101 has 12 programmes, kept for 30 minutes: expiresAt within 10 s of now +
        // 1800000 ms.
        assertEquals(12, loaded.programs.size());
        assertTrue(Math.abs(loaded.expiresAt - (now + 30 * 60000)) < 10000);

        Programme ended = new Programme(now - 7200000, now - 3600000, "Finito", "");
        Programme onNow = new Programme(now - 60000, now + 60000, "In onda", "");
        // A hand-made entry: getFresh drops the programme that ended an hour ago and keeps the one
        // airing now.
        EpgCache.cache.put("900", new EpgCacheEntry(now + 60000, List.of(ended, onNow)));
        assertEquals(List.of(onNow), EpgCache.getFresh("900"));

        // The portal stops answering: the old programmes stay and the next try is in two minutes.
        AppCore.session = new Session(new Portal(url + "/spento", "spento"), "demo", "demo");
        EpgCache.getFresh("101");
        // expiresAt of now - 1 marks the entry stale, so fetchAsync contacts the failing portal
        // instead of using it.
        EpgCache.cache.put("101", new EpgCacheEntry(now - 1, loaded.programs));
        int[] failed = fetch(uno, true);
        assertTrue(AppRunner.waitFor(() -> failed[0] == 1, 15000));
        EpgCacheEntry kept = (EpgCacheEntry) EpgCache.cache.get("101");
        // assertSame, not assertEquals: the failed fetch keeps the very same list and only its
        // expiry moves, to about now + 120000 ms.
        assertSame(loaded.programs, kept.programs);
        assertTrue(Math.abs(kept.expiresAt - (System.currentTimeMillis() + 120000)) < 10000);

        // A row no longer wanted loads nothing.
        int[] declined = fetch(new Channel("102", "Rete Due", null, "1", null), false);
        // pending holds channels being fetched; once 102 leaves it with wanted false, no entry was
        // stored and the callback never ran.
        assertTrue(AppRunner.waitFor(() -> !EpgCache.pending.contains("102"), 10000));
        assertNull(EpgCache.cache.get("102"));
        assertEquals(0, declined[0]);

        AppCore.session = null;
        // Without a session getFresh answers null, even for channel 101, which had programmes.
        assertNull(EpgCache.getFresh("101"));

        RunnableQueue queue = new RunnableQueue();
        Runnable older = () -> { };
        Runnable newer = () -> { };
        queue.offer(older);
        queue.offer(newer);
        // RunnableQueue hands out the most recently offered task first.
        assertSame(newer, queue.poll());
    }
}
