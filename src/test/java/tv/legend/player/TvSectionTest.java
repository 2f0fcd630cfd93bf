/*
 * Exercises TvSectionActivity for the my_list, history and recordings kinds, each passed as
 * extra_kind. Setup signs out, logs in, sets device_mode to tv and refreshes the live catalog, so
 * StreamCatalog.liveStreams and the short EPG are filled before a case reads them. Cases check
 * screen texts, toasts and the lists saved through AppUtil and AppHelper. They also check the
 * result intent: picking a playable item sets result_channel in it before the screen finishes.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.util.AppCore;
import android.view.View;

import app.ui.Channel;
import app.ui.StreamCatalog;
import app.ui.Programme;
import app.ui.SavedProgramme;
import app.ui.StreamType;
import app.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.AppHelper;

/** My List (programmes and reminders), History and Recordings, as the guide's rail opens them. */
@RunWith(RobolectricTestRunner.class)
public class TvSectionTest {
    final AppRunner app = new AppRunner();

    @Before
    public void signInWithChannels() throws Exception {
        AppRunner.signedOut();
        AppCore.login("demo", "demo");
        AppRunner.prefs().edit().putString("device_mode", "tv").commit();
        StreamCatalog.refresh(StreamType.LIVE, false);
    }

    List<String> shown() {
        return AppRunner.texts(app.screen());
    }

    TvSectionActivity open(String kind) {
        return app.launch(TvSectionActivity.class, new Intent().putExtra("extra_kind", kind));
    }

    /** The card that holds the text (its title or subtitle). */
    View card(String text) {
        // If no view shows the text, find gives null and getParent throws.
        return (View) AppRunner.find(app.screen(), text).getParent();
    }

    @Test
    public void myListOpensStartedProgrammesRemindsOfLaterOnesAndForgetsOnLongPress() throws Exception {
        Channel uno = StreamCatalog.liveStreams.get(0);
        // All three programmes from the short EPG for channel 101 go both into My List and into
        // the reminders.
        List<Programme> guide = AppCore.fetchShortEpg(3, "101");
        List<SavedProgramme> reminders = new ArrayList<>();
        for (Programme p : guide) {
            AppUtil.addToMyList(uno, p);
            reminders.add(new SavedProgramme(p.start, p.stop, uno.id, uno.name, p.title));
        }
        // This entry ended 2000 ms after the epoch and goes into My List only.
        AppUtil.addToMyList(uno, new Programme(1000L, 2000L, "Finito da un pezzo", ""));
        AppHelper.saveReminders(reminders);
        // The first entry is taken as already running and the second as not yet started, which the
        // toasts below rely on.
        Programme now = guide.get(0), later = guide.get(1);

        TvSectionActivity section = open("my_list");
        assertTrue(shown().containsAll(Arrays.asList("I miei programmi TV", "I miei promemoria", now.title, later.title)));
        assertFalse(shown().contains("Finito da un pezzo"));
        app.click(later.title);
        assertEquals("Non è ancora iniziato", ShadowToast.getTextOfLatestToast());
        card(later.title).performLongClick();
        assertFalse(shown().contains(later.title));
        // Four entries were saved; removing one leaves 3, so the long-ended entry is stored even
        // though it is not listed.
        assertEquals(3, AppUtil.getMyList().size());

        // Focusing the reminders card switches the listing, so later.title shows again, this time
        // as a reminder.
        card("I miei promemoria").requestFocus();
        assertTrue(shown().contains(later.title));
        app.click(later.title);
        // The expected text is formatted the same way, e.g. a start at 21:30 local time gives "Ti
        // avviso alle 21:30".
        assertEquals("Ti avviso alle " + new SimpleDateFormat("HH:mm", Locale.ITALY).format(new Date(later.start)), ShadowToast.getTextOfLatestToast());
        card(later.title).performLongClick();
        assertEquals("Promemoria rimosso", ShadowToast.getTextOfLatestToast());
        // Three reminders minus the removed one leaves 2.
        assertEquals(2, AppHelper.getReminders().size());
        assertFalse(shown().contains(later.title));
        assertFalse(section.isFinishing());

        app.click(now.title);
        // -1 is Activity.RESULT_OK; the result names 101, the channel of the running programme.
        assertEquals(-1, shadowOf(section).getResultCode());
        assertEquals("101", shadowOf(section).getResultIntent().getStringExtra("result_channel"));
        assertTrue(section.isFinishing());
    }

    @Test
    public void historyOpensARecentChannelAndIsCleared() throws Exception {
        // 104 is added before 101, yet "Rete Uno" must come before "Sport Più", which opens 104,
        // so the latest entry leads the list.
        AppUtil.addRecent("104");
        AppUtil.addRecent("101");
        TvSectionActivity history = open("history");
        assertTrue(shown().containsAll(Arrays.asList("Cronologia", "Rete Uno", "Sport Più", "Sport", "Pulisci cronologia")));
        assertTrue(shown().indexOf("Rete Uno") < shown().indexOf("Sport Più"));
        app.click("Sport Più");
        assertEquals("104", shadowOf(history).getResultIntent().getStringExtra("result_channel"));
        assertTrue(history.isFinishing());

        // A fresh launch is needed because the previous screen finished after the pick.
        open("history");
        app.click("Pulisci cronologia");
        assertTrue(shown().contains("Nessuna cronologia"));
        assertTrue(AppUtil.getRecentChannels().isEmpty());

        open("recordings");
        assertTrue(shown().contains("Nessuna registrazione"));
    }
}
