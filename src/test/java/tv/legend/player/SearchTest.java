/*
 * Exercises SearchActivity and TvSearchActivity after a sign-in done before each test. type sets
 * the field's text, idles the main looper past the 300 ms debounce and then waits up to 5 s for an
 * expected text. Result clicks are checked through the next started intent or, in TV mode, through
 * the result set on the finishing activity. The tests cover matching rules, a late answer for an
 * older query, programme results from the guide cache and the recent-query list kept in
 * tv.search_history.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.util.AppCore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.ui.StreamCatalog;
import app.ui.Programme;
import app.ui.EpgCache;
import app.ui.StreamType;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import kotlin.jvm.functions.Function0;

/** Jobs 21 and 31: the classic search and the TV search over the lists the sign-in gives. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    final AppRunner app = new AppRunner();

    @Before
    public void signIn() throws Exception {
        AppRunner.signedOut();
        AppCore.login("demo", "demo");
    }

    List<String> shown() {
        return AppRunner.texts(app.screen());
    }

    /** Types into the search field, lets the 300 ms debounce pass and waits until the text shows. */
    boolean type(EditText field, String query, String expected) throws Exception {
        field.setText(query);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return AppRunner.waitFor(() -> shown().contains(expected), 5000);
    }

    Intent next() {
        // Takes the next activity started from app.current, so each call sees a newer one.
        return shadowOf(app.current).getNextStartedActivity();
    }

    @Test
    public void searchLoadsTheListsAndOpensTheDetailOfAMovieOrSeries() throws Exception {
        SearchActivity search = app.launch(SearchActivity.class, new Intent());
        // SearchActivity loads series and films itself; the test waits until both lists fill.
        assertTrue(AppRunner.waitFor(() -> !StreamCatalog.seriesStreams.isEmpty() && !StreamCatalog.vodStreams.isEmpty(), 10000));
        // One letter is under the two-letter minimum, so only the hint shows.
        assertTrue(type(search.etSearch, "l", "Scrivi almeno 2 lettere: cerco in Diretta, Film e Serie insieme."));
        assertTrue(type(search.etSearch, "commissario", "🍿 SERIE · 1 risultato"));
        assertTrue(shown().containsAll(Arrays.asList("Il commissario del lago", "★ 7.9")));
        // A series result opens DetailActivity with id 301 and extra_movie false.
        app.click("Il commissario del lago");
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("extra_id"));
        assertFalse(detail.getBooleanExtra("extra_movie", true));
        // Matching ignores case and needs no adjacency: PRANZO domenica finds Il pranzo della
        // domenica, where della sits between the two words.
        assertTrue(type(search.etSearch, "PRANZO domenica", "🎬 FILM · 1 risultato"));
        app.click("Il pranzo della domenica");
        detail = next();
        assertEquals("204", detail.getStringExtra("extra_id"));
        assertTrue(detail.getBooleanExtra("extra_movie", false));
        assertTrue(type(search.etSearch, "zzz", "Nessun risultato per \"zzz\"."));
    }

    @Test
    public void aChannelGoesBackToTheGuideOnTvElseOpensTheLivePlayerWithItsCategory() throws Exception {
        StreamCatalog.refreshAll();
        SearchActivity search = app.launch(SearchActivity.class, new Intent());
        // piu finds Sport Più, so accents are ignored; outside TV mode the live player opens on
        // channel 104 and the player list becomes the channels of category 3.
        assertTrue(type(search.etSearch, "piu", "Sport Più"));
        app.click("Sport Più");
        Intent live = next();
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("104", live.getStringExtra("extra_stream_id"));
        assertEquals(StreamCatalog.channelsOf("3"), StreamCatalog.playerChannels);

        // In TV mode a channel click finishes with result code -1, RESULT_OK, and
        // search_channel_id 102 instead of starting the player.
        AppRunner.prefs().edit().putString("device_mode", "tv").commit();
        SearchActivity tv = app.launch(SearchActivity.class, new Intent());
        assertTrue(type(tv.etSearch, "rete", "📺 DIRETTA · 2 risultati"));
        assertTrue(shown().containsAll(Arrays.asList("Rete Uno", "Rete Due")));
        app.click("Rete Due");
        assertEquals(-1, shadowOf(tv).getResultCode());
        assertEquals("102", shadowOf(tv).getResultIntent().getStringExtra("search_channel_id"));
        assertTrue(tv.isFinishing());
    }

    @Test
    public void aStaleAnswerDoesNotReplaceANewerQuery() throws Exception {
        StreamCatalog.refreshAll();
        SearchActivity search = app.launch(SearchActivity.class, new Intent());
        // Two searches run back to back, the second with a one-letter query.
        search.etSearch.setText("rete");
        search.performSearch();
        search.etSearch.setText("x");
        search.performSearch();
        // The condition is never true, so this only waits 500 ms; the answer for rete must not
        // then have replaced the hint for x.
        AppRunner.waitFor(() -> false, 500);
        assertEquals(Arrays.asList("Scrivi almeno 2 lettere: cerco in Diretta, Film e Serie insieme."), AppRunner.texts(search.layoutResults));
    }

    @Test
    public void tvSearchFindsProgrammesMoviesAndChannelsAndKeepsRecentQueries() throws Exception {
        AppRunner.prefs().edit().putString("device_mode", "tv").commit();
        StreamCatalog.refresh(StreamType.LIVE, false);
        // Raw Function0 casts let Java pass the Kotlin callbacks, the first returning true and the
        // second null.
        EpgCache.fetchAsync(StreamCatalog.liveStreams.get(0), (Function0) () -> Boolean.TRUE, (Function0) () -> null);
        assertTrue(AppRunner.waitFor(() -> EpgCache.getFresh("101") != null, 5000));
        // Keeps the first programme of channel 101 whose start lies after now.
        Programme upcoming = null;
        for (Object p : EpgCache.getFresh("101")) {
            if (upcoming == null && ((Programme) p).start > System.currentTimeMillis()) upcoming = (Programme) p;
        }
        // The lists are emptied so TvSearchActivity has to load them again.
        StreamCatalog.resetLists();
        TvSearchActivity search = app.launch(TvSearchActivity.class, new Intent());
        assertTrue(shown().contains("Cerca canali, programmi TV, film e serie"));
        assertTrue(AppRunner.waitFor(() -> !StreamCatalog.seriesStreams.isEmpty() && !StreamCatalog.vodStreams.isEmpty(), 10000));

        // The lowercased title still finds the programme, and row 1 heads the programme group.
        assertTrue(type(search.searchInput, upcoming.title.toLowerCase(Locale.ROOT), upcoming.title));
        assertTrue(shown().get(1).startsWith("Programmi TV ("));
        // A programme not yet started only toasts its start as HH:mm in Italian format and leaves
        // search open.
        app.click(upcoming.title);
        assertEquals("Inizia alle " + new SimpleDateFormat("HH:mm", Locale.ITALY).format(new Date(upcoming.start)), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        // A film result opens VodDetailActivity with id 204 and extra_vod_movie true.
        assertTrue(type(search.searchInput, "domenica", "Film (1)"));
        app.click("Il pranzo della domenica");
        Intent detail = next();
        assertEquals(VodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("204", detail.getStringExtra("extra_vod_id"));
        assertTrue(detail.getBooleanExtra("extra_vod_movie", false));

        // A one-letter query shows recent searches, domenica among them, with Pulisci, which
        // empties the list back to the placeholder.
        assertTrue(type(search.searchInput, "x", "Ricerche recenti"));
        assertTrue(shown().containsAll(Arrays.asList("domenica", "Pulisci")));
        app.click("Pulisci");
        assertTrue(shown().contains("Cerca canali, programmi TV, film e serie"));

        assertTrue(type(search.searchInput, "rete uno", "Canali (1)"));
        app.click("Rete Uno");
        // A channel click finishes with its id; since Pulisci the history holds only rete uno.
        assertEquals("101", shadowOf(search).getResultIntent().getStringExtra("search_channel_id"));
        assertTrue(search.isFinishing());
        assertEquals("rete uno", AppRunner.prefs().getString("tv.search_history", null));
    }

    @Test
    public void searchHistoryKeepsTheTenNewestOnceAndNoShortQuery() throws Exception {
        StreamCatalog.refreshAll();
        TvSearchActivity search = app.launch(TvSearchActivity.class, new Intent());
        // Thirteen queries are submitted by the IME search action: the second q5 moves to the
        // front instead of appearing twice, " x " is too short and skipped, and the cap of ten
        // drops q0.
        for (String query : Arrays.asList("q0", "q1", "q2", "q3", "q4", "q5", "q6", "q7", "q8", "q9", "q10", "q5", " x ")) {
            search.searchInput.setText(query);
            search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals("q5\nq10\nq9\nq8\nq7\nq6\nq4\nq3\nq2\nq1", AppRunner.prefs().getString("tv.search_history", null));
        assertTrue(shown().containsAll(Arrays.asList("Ricerche recenti", "q5", "q1", "Pulisci")));
        assertFalse(shown().contains("q0"));
    }
}
