/*
 * Drives the movie and series detail screens, DetailActivity and VodDetailActivity, under
 * Robolectric against the portal that AppRunner points the app at. It checks the texts they show
 * and the extras of the PlayerActivity intent each button starts. Setup signs out, logs in as demo
 * and refreshes StreamCatalog, so the ids the tests open are loaded before any screen starts.
 * Saved progress is written straight into the app preferences: pos_ and dur_ keys in milliseconds,
 * plus series_last_<series> for the last episode seen. Each test then reads back the labels and
 * start offsets these produce, and after an episode starts it checks PlayerActivity's static
 * episode list and series fields.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.util.AppCore;
import android.view.View;

import app.ui.StreamCatalog;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 22 and 32: the movie and series detail screens, classic and TV style, with the saved progress. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Shared helper that launches activities, reads on-screen texts and clicks by label; next()
     * reads the intents started by app.current, so it must be the screen under test.
     */
    final AppRunner app = new AppRunner();
    /**
     * Portal base address, used to build expected stream URLs such as portal +
     * /movie/demo/demo/201.mp4.
     */
    String portal;

    @Before
    public void signInWithLists() throws Exception {
        AppRunner.signedOut();
        AppCore.login("demo", "demo");
        StreamCatalog.refreshAll();
        portal = AppRunner.pointAtServer();
    }

    List<String> shown() {
        return AppRunner.texts(app.screen());
    }

    /**
     * Opens DetailActivity for a catalog id; extra_movie true gives the film layout, false the
     * series layout with season tabs.
     */
    DetailActivity detail(String id, boolean movie) {
        return app.launch(DetailActivity.class, new Intent().putExtra("extra_id", id).putExtra("extra_movie", movie));
    }

    /**
     * Builds the intent VodDetailActivity reads; its keys use the extra_vod_ prefix, unlike those
     * of detail().
     */
    static Intent vod(String id, boolean movie) {
        return new Intent().putExtra("extra_vod_id", id).putExtra("extra_vod_movie", movie);
    }

    /**
     * Takes one intent started by app.current off Robolectric's record, so each click is read once
     * and consecutive calls see successive play requests.
     */
    Intent next() {
        return shadowOf(app.current).getNextStartedActivity();
    }

    /** Episode 3011 watched to the end, 3012 stopped at 12:34 and the last one seen of series 301. */
    static void progress() {
        // Values are milliseconds: 2950000 of 3000000 leaves 50 s of episode 3011, which the
        // screens show as watched; 754000 ms is 754 s, printed 12:34; series_last_301 names 3012
        // as the episode to resume.
        AppRunner.prefs().edit().putLong("pos_ep_3011", 2950000L).putLong("dur_ep_3011", 3000000L)
                .putLong("pos_ep_3012", 754000L).putLong("dur_ep_3012", 3120000L).putString("series_last_301", "3012").commit();
    }

    @Test
    public void seriesDetailShowsSeasonsProgressAndPlaysEpisodes() throws Exception {
        progress();
        DetailActivity detail = detail("301", false);
        // Episodes arrive asynchronously, so wait up to 5 s for the second season's tab before
        // reading the rest.
        assertTrue(AppRunner.waitFor(() -> shown().contains("Stagione 2"), 5000));
        // The resume button names season 1 episode 2 at 12:34, taken from series_last_301; among
        // the season 1 rows one shows watched (3011), one the 12:34 resume point (3012) and one a
        // 49-minute running time.
        assertTrue(shown().containsAll(Arrays.asList("DETTAGLI SERIE TV", "Il commissario del lago", "★ 7.9", "Genere: Giallo",
                "Cast: Roberto Leone, Marta Vitale", "▶  RIPRENDI St. 1 • 2 (12:34)", "Stagione 1 • ✓ Visto",
                "Stagione 1 • ▶ Riprendi da 12:34", "Stagione 1 • 00:49:00")));
        // Resume plays index 1, the second entry of the episode list, from 754000 ms.
        detail.resumeButton.performClick();
        Intent play = next();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("extra_episode_index", -1));
        assertEquals(754000L, play.getLongExtra("extra_start_ms", -1));

        app.click("Stagione 2");
        // After switching to season 2, La barca rubata is no longer listed, so the rows show one
        // season at a time.
        assertFalse(shown().contains("La barca rubata"));
        app.click("Acque profonde");
        play = next();
        // Index 4 with 5 episodes in all means the player receives every season's episodes in one
        // list; an episode picked directly starts at 0 rather than from saved progress.
        assertEquals(4, play.getIntExtra("extra_episode_index", -1));
        assertEquals(0L, play.getLongExtra("extra_start_ms", -1));
        // PlayerActivity's episode list, series id and title are static fields, filled by the
        // click and readable here without running the player.
        assertEquals(5, PlayerActivity.episodes.size());
        assertEquals("301", PlayerActivity.seriesId);
        assertEquals("Il commissario del lago", PlayerActivity.seriesTitle);
    }

    @Test
    public void seriesResumeMovesPastAWatchedEpisodeAndHidesAfterTheLast() throws Exception {
        // 3012 stopped 120 s before its 52:00 end counts as watched, so series 301 moves on to
        // episode 3; series 302's last episode has only a 5 s position and no duration, giving
        // CONTINUA without a time; 3022 is stored fully watched for the case below.
        AppRunner.prefs().edit().putLong("pos_ep_3012", 3000000L).putLong("dur_ep_3012", 3120000L).putString("series_last_301", "3012")
                .putLong("pos_ep_3022", 3060000L).putLong("dur_ep_3022", 3060000L).putString("series_last_302", "3032")
                .putLong("pos_ep_3032", 5000L).commit();
        detail("301", false);
        assertTrue(AppRunner.waitFor(() -> shown().contains("▶  PROSSIMO EPISODIO: St. 1 • 3"), 5000));
        detail("302", false);
        assertTrue(AppRunner.waitFor(() -> shown().contains("▶  CONTINUA: St. 1 • 2"), 5000));
        // With 3022 as last seen, fully watched and the final of the 5 episodes, nothing is left
        // to resume.
        AppRunner.prefs().edit().putString("series_last_301", "3022").commit();
        DetailActivity last = detail("301", false);
        // The raw List cast reads episodes whatever its element type; waiting for them first means
        // the hidden button is checked after loading, not before.
        assertTrue(AppRunner.waitFor(() -> !((List) last.episodes).isEmpty(), 5000));
        assertEquals(View.GONE, last.resumeButton.getVisibility());
    }

    @Test
    public void movieDetailResumesOrStartsAgainAndTreatsTheLastMinutesAsWatched() throws Exception {
        // 754000 ms of a 6480000 ms (1:48:00) film gives a resume offer at 12:34 plus a restart
        // button.
        AppRunner.prefs().edit().putLong("pos_movie_201", 754000L).putLong("dur_movie_201", 6480000L).commit();
        DetailActivity detail = detail("201", true);
        assertTrue(AppRunner.waitFor(() -> shown().contains("Un ex marinaio deve lasciare Genova in una notte."), 5000));
        assertTrue(shown().containsAll(Arrays.asList("DETTAGLI FILM", "Fuga dal porto", "Regia: Luca Bassi\nCast: Marco Neri, Giulia Sala",
                "▶  RIPRENDI DA 12:34", "Ricomincia dall'inizio")));
        detail.playButton.performClick();
        Intent play = next();
        // The play intent carries the full stream URL, the key movie_201 that the pos_ and dur_
        // preferences are named after, and the start offset.
        assertEquals(portal + "/movie/demo/demo/201.mp4", play.getStringExtra("extra_stream_url"));
        assertEquals("movie_201", play.getStringExtra("extra_progress_key"));
        assertEquals(754000L, play.getLongExtra("extra_start_ms", -1));
        detail.restartButton.performClick();
        assertEquals(0L, next().getLongExtra("extra_start_ms", -1));

        // 6200000 ms leaves 280 s (4:40) of 6480000, which the screen treats as watched: it offers
        // a plain play from 0 and hides the restart button.
        AppRunner.prefs().edit().putLong("pos_movie_201", 6200000L).commit();
        detail = detail("201", true);
        assertTrue(shown().contains("▶  GUARDA ORA (PLAY)"));
        assertEquals(View.GONE, detail.restartButton.getVisibility());
        detail.playButton.performClick();
        assertEquals(0L, next().getLongExtra("extra_start_ms", -1));
        // Starting the film stores its id as the demo user's recent movie.
        assertEquals("201", AppRunner.prefs().getString("movie_recent_demo", null));
    }

    @Test
    public void vodDetailPlaysAMovieFromWhereItStoppedOrFromTheStart() throws Exception {
        AppRunner.prefs().edit().putLong("pos_movie_201", 754000L).putLong("dur_movie_201", 6480000L).commit();
        app.launch(VodDetailActivity.class, vod("201", true));
        assertTrue(AppRunner.waitFor(() -> shown().contains("2019   ·   01:48:00   ·   ★ 7.4   ·   Azione"), 5000));
        assertTrue(shown().containsAll(Arrays.asList("Fuga dal porto", "Un ex marinaio deve lasciare Genova in una notte.",
                "▶  Riprendi da 12:34", "Dall'inizio")));
        // Buttons on this screen are found by their labels; resume starts at 754000 ms,
        // Dall'inizio at 0.
        app.click("▶  Riprendi da 12:34");
        Intent play = next();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(754000L, play.getLongExtra("extra_start_ms", -1));
        app.click("Dall'inizio");
        assertEquals(0L, next().getLongExtra("extra_start_ms", -1));

        // Film 202 has no saved progress, so only Riproduci is offered; its URL ends in .mkv, so
        // the extension is not fixed to mp4.
        app.launch(VodDetailActivity.class, vod("202", true));
        app.click("▶  Riproduci");
        assertEquals(portal + "/movie/demo/demo/202.mkv", next().getStringExtra("extra_stream_url"));
    }

    @Test
    public void vodDetailShowsSeasonTabsAndHandsTheEpisodesToThePlayer() throws Exception {
        progress();
        // Built through Robolectric's controller rather than app.launch so the same activity can
        // later be paused and resumed; app.current is set by hand so next() and shown() read this
        // screen.
        ActivityController<VodDetailActivity> screen = Robolectric.buildActivity(VodDetailActivity.class, vod("301", false)).setup();
        VodDetailActivity vod = screen.get();
        app.current = vod;
        assertTrue(AppRunner.waitFor(() -> !vod.episodes.isEmpty(), 5000));
        // Episode rows prefix the plot with their state: Visto for 3011, the resume point for
        // 3012.
        assertTrue(shown().containsAll(Arrays.asList("Cast: Roberto Leone, Marta Vitale", "▶  Riprendi S1 E2", "Visto  ·  Una barca sparisce dal porto di Bellagio.", "Riprendi da 12:34  ·  Un testimone non ricorda nulla.")));
        app.click("▶  Riprendi S1 E2");
        Intent play = next();
        assertEquals(1, play.getIntExtra("extra_episode_index", -1));
        assertEquals(754000L, play.getLongExtra("extra_start_ms", -1));
        app.click("Stagione 2");
        app.click("2.  Acque profonde");
        assertEquals(4, next().getIntExtra("extra_episode_index", -1));
        // The player receives exactly the episode list this screen loaded.
        assertEquals(vod.episodes, PlayerActivity.episodes);
        assertEquals("Il commissario del lago", PlayerActivity.seriesTitle);

        // With the watched 3011 as last seen, the button offers the following episode, S1 E2, from
        // the start; pause then resume makes the screen read the preferences again.
        AppRunner.prefs().edit().putString("series_last_301", "3011").commit();
        screen.pause().resume();
        assertTrue(shown().contains("▶  Riproduci S1 E2"));
        // With 3022, the series' final episode, fully watched, this screen still offers S2 E2,
        // while DetailActivity hides its button in that case.
        AppRunner.prefs().edit().putString("series_last_301", "3022").putLong("pos_ep_3022", 3060000L).putLong("dur_ep_3022", 3060000L).commit();
        screen.pause().resume();
        assertTrue(shown().contains("▶  Riproduci S2 E2"));
    }

    @Test
    public void whenThePortalStopsAnsweringTheDetailsSayWhatIsMissing() throws Exception {
        // A second server on a free port (0) serves the login and the catalog, then is stopped, so
        // later detail requests fail while the catalog lists stay loaded.
        com.sun.net.httpserver.HttpServer lost = standin.StandInServer.start(0);
        AppRunner.signedOut();
        AppRunner.prefs().edit().putString("panel_url", "http://" + lost.getAddress().getHostString() + ":" + lost.getAddress().getPort()).commit();
        AppCore.login("demo", "demo");
        StreamCatalog.refreshAll();
        lost.stop(0);
        detail("301", false);
        // Series episodes cannot load, so an error text is shown in place of the seasons.
        assertTrue(AppRunner.waitFor(() -> shown().contains("Impossibile caricare gli episodi."), 5000));
        detail("202", true);
        // The film keeps the genre from its catalog entry; only the plot is replaced by a
        // missing-text message.
        assertTrue(AppRunner.waitFor(() -> shown().contains("Trama non disponibile."), 5000));
        assertTrue(shown().contains("Genere: Azione, Thriller"));
    }
}
