/*
 * Tests how the channel, movie and series lists are fetched from the portal, saved as
 * LEGEND-LIST-1 tab-separated files under the lists directory, read back from those files while
 * the portal is down, and fetched again only once stale. StreamCatalog holds the lists, the
 * listener and the stale-refresh queue in static state, so each test clears them after pointing at
 * the server and signing out. A session aimed at the server's /spento path plays the unreachable
 * portal, and the last test feeds JsonTsvLoader directly.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.util.AppCore;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.player.dispatch.Session;
import app.player.dispatch.JsonTsvLoader;
import app.ui.Category;
import app.ui.ItemMapper;
import app.ui.StreamCatalog;
import app.ui.Portal;
import app.ui.StreamType;
import tv.legend.tv.R;
import kotlin.jvm.functions.Function1;

/** The catalogue: lists from the portal, their LEGEND-LIST-1 files, reload from them, stale and failed refreshes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CatalogueTest {
    final AppRunner app = new AppRunner();
    String url;

    @Before
    public void signedOut() throws Exception {
        url = AppRunner.pointAtServer();
        AppRunner.signedOut();
        StreamCatalog.resetLists();
        StreamCatalog.listener = null;
    }

    /**
     * A session on the server's /spento path, on which the tests expect every list request to
     * fail.
     */
    Session portalDown() {
        return new Session(new Portal(url + "/spento", "spento"), "demo", "demo");
    }

    boolean toastSays(String text) throws Exception {
        // String.valueOf turns a missing toast into "null", so the comparison never throws while
        // waiting.
        return AppRunner.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
    }

    @Test
    public void refreshButtonRewritesTheChannelFileAndAFailedRefreshKeepsTheList() throws Exception {
        MainActivity main = app.openClassic("demo", "demo", "tv");
        File tsv = new File(main.getFilesDir(), "lists/get_live_streams.tsv");
        File json = new File(main.getFilesDir(), "lists/get_live_streams.json");
        // An empty JSON list file is planted to check that a refresh removes it.
        json.createNewFile();
        app.click("Diretta TV");
        app.click("\ud83d\udd04 Aggiorna Lista");
        // The button shows its busy label while the refresh runs in the background.
        assertEquals("\u23f3 Aggiornamento...", ((TextView) main.findViewById(R.id.btn_refresh_live)).getText().toString());
        assertTrue(toastSays("Lista canali aggiornata"));
        List<String> rows = Files.readAllLines(tsv.toPath());
        // Seven lines are the LEGEND-LIST-1 header plus six channel rows; fields are tab-separated
        // and a missing last field stays as an empty column.
        assertEquals(7, rows.size());
        assertEquals("LEGEND-LIST-1", rows.get(0));
        assertEquals("101\tRete Uno\t" + url + "/img/live-101.png\t1\tuno.it", rows.get(1));
        assertEquals("105\tCalcio Live\t" + url + "/img/live-105.png\t3\t", rows.get(5));
        assertFalse(json.exists());
        assertTrue(((TextView) main.findViewById(R.id.tv_live_last_sync)).getText().toString().startsWith("Agg. Oggi "));

        AppCore.session = portalDown();
        app.click("\ud83d\udd04 Aggiorna Lista");
        // With the portal down the refresh ends in a toast, while the header still counts six
        // channels, the file stays as it was and the button gets its label back.
        assertTrue(toastSays("Impossibile caricare i canali. Controlla la connessione."));
        assertEquals("TUTTI I CANALI (6)", ((TextView) main.findViewById(R.id.tv_live_channels_header)).getText().toString());
        assertEquals(rows, Files.readAllLines(tsv.toPath()));
        assertEquals("\ud83d\udd04 Aggiorna Lista", ((TextView) main.findViewById(R.id.btn_refresh_live)).getText().toString());
    }

    @Test
    public void listsComeBackFromTheirFilesAndOnlyStaleOnesAreFetchedAgain() throws Exception {
        AppCore.login("demo", "demo");
        Session session = AppCore.session;
        for (StreamType type : StreamType.values()) {
            // The true flag forces a fetch from the portal for each type, which writes each list
            // file.
            StreamCatalog.refresh(type, true);
        }
        List<?> live = StreamCatalog.liveStreams;
        List<?> movies = StreamCatalog.vodStreams;
        List<?> series = StreamCatalog.seriesStreams;
        List<Category> categories = StreamCatalog.vodCategories;
        assertEquals(6, live.size());

        AppCore.session = portalDown();
        // With the lists cleared and the portal down, refresh with false can only succeed by
        // reading the saved files.
        StreamCatalog.resetLists();
        for (StreamType type : StreamType.values()) {
            StreamCatalog.refresh(type, false);
        }
        assertEquals(live, StreamCatalog.liveStreams);
        assertEquals(movies, StreamCatalog.vodStreams);
        assertEquals(series, StreamCatalog.seriesStreams);
        // Categories are compared as the id=name strings built by names().
        assertEquals(names(categories), names(StreamCatalog.vodCategories));
        // A forced refresh with the portal down throws and keeps the movies already in memory.
        assertThrows(UncheckedIOException.class, () -> StreamCatalog.refresh(StreamType.MOVIES, true));
        assertEquals(movies, StreamCatalog.vodStreams);

        AppCore.session = session;
        StreamType[] told = new StreamType[1];
        StreamCatalog.listener = new Function1<Object, Object>() {
            @Override
            public Object invoke(Object type) {
                told[0] = (StreamType) type;
                return null;
            }
        };
        // Movies were fetched moments ago, so nothing is queued as stale.
        StreamCatalog.refreshIfStale(StreamType.MOVIES);
        assertTrue(StreamCatalog.staleRefreshes.isEmpty());
        File channels = new File(AppCore.listsDir, "get_live_streams.tsv");
        // 12 × 3600 × 1000 is 43,200,000 ms, plus 60,000 ms: the channel file is dated twelve
        // hours and one minute back, old enough that refreshIfStale fetches again.
        long halfADayAgo = System.currentTimeMillis() - 12 * 3600 * 1000L - 60000;
        channels.setLastModified(halfADayAgo);
        StreamCatalog.refreshIfStale(StreamType.LIVE);
        assertTrue(AppRunner.waitFor(() -> told[0] == StreamType.LIVE, 10000));
        // The listener hears LIVE, and the file's date moves more than a minute past the backdated
        // one, so it was rewritten.
        assertTrue(channels.lastModified() > halfADayAgo + 60000);
    }

    /**
     * Flattens categories to "id=name;" pairs so lists read back at different times can be
     * compared by content.
     */
    static String names(List<Category> categories) {
        StringBuilder out = new StringBuilder();
        for (Category category : categories) {
            out.append(category.id).append('=').append(category.name).append(';');
        }
        return out.toString();
    }

    static Object load(File file, String json) {
        // Feeds the JSON text as a UTF-8 stream to a loader writing into the given file and
        // returns what the loader yields.
        return new JsonTsvLoader(file, new ItemMapper(13), new ItemMapper(14), 4)
                .invoke(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void loaderWritesOneCleanRowPerObjectAndLeavesTheFileOnBadInput() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "get_live_categories.tsv");
        String old = "LEGEND-LIST-1\n1\tVecchia\n";
        Files.writeString(file.toPath(), old);
        // A lone object in place of an array yields an empty list, and a truncated array throws;
        // the checks after them show neither touched the saved file.
        assertEquals(List.of(), load(file, "{\"category_id\":\"7\"}"));
        assertThrows(Exception.class, () -> load(file, "[{\"category_id\":\"8\",\"category_name\":\"Z\"},{"));
        assertEquals(old, Files.readString(file.toPath()));

        // The entries 1 and "x" are not objects and are skipped, leaving one category.
        List<?> read = (List<?>) load(file, "[1, {\"category_id\":\"7\",\"category_name\":\" Film\\tE\\nSerie \"}, \"x\"]");
        assertEquals(1, read.size());
        // In memory the name is only trimmed and keeps its tab and newline; in the file both
        // become spaces, so the row stays on one line with its columns intact.
        assertEquals("Film\tE\nSerie", ((Category) read.get(0)).name);
        assertEquals("LEGEND-LIST-1\n7\tFilm E Serie\n", Files.readString(file.toPath()));
    }
}
