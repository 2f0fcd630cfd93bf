/*
 * Robolectric tests that open LivePlayerActivity with an extra_stream_id for the demo account and
 * check four things: the stream URL that plays, the guide texts, zapping by button, key and quick
 * list, and the recents and favourites written to preferences. The second test also checks the
 * fit-mode cycle, when picture-in-picture is entered, and the error shown when no live stream
 * exists. signedInWithChannels must run before open(). open() stores the activity in app.current
 * so AppRunner helpers act on it, and keeps its controller so the test can drive the lifecycle
 * afterwards.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import app.util.AppCore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ui.StreamCatalog;
import app.ui.PlayerOverlay;
import app.ui.StreamType;
import tv.legend.tv.R;

/** The live player opened with a channel id, as the search and the channel lists open it. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
    /**
     * Shared runner whose current field is set by open(), so its helpers look at the player now on
     * screen.
     */
    final AppRunner app = new AppRunner();
    /**
     * Replaced by each open() call, so lifecycle calls always reach the activity opened last.
     */
    ActivityController<LivePlayerActivity> controller;

    LivePlayerActivity open(String id) throws Exception {
        // setup() takes the activity through create, start and resume, so playback and the overlay
        // are live before any assertion.
        controller = Robolectric.buildActivity(LivePlayerActivity.class, new Intent().putExtra("extra_stream_id", id)).setup();
        LivePlayerActivity live = controller.get();
        app.current = live;
        return live;
    }

    /**
     * Starts from a signed-out state, signs in as demo and clears playerChannels before the LIVE
     * refresh, so no channel list left by an earlier test reaches the player.
     */
    static void signedInWithChannels() throws Exception {
        AppRunner.signedOut();
        AppCore.login("demo", "demo");
        StreamCatalog.playerChannels = Collections.emptyList();
        StreamCatalog.refresh(StreamType.LIVE, false);
    }

    /**
     * Casts the view to TextView, so it only works for text ids.
     */
    static String text(LivePlayerActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheChannelWithItsGuideZapsAndKeepsFavouritesAndRecents() throws Exception {
        signedInWithChannels();
        LivePlayerActivity live = open("102");
        // The expected URL is the portal base plus /live/user/password/id.ts; for example, id 102
        // gives portal + "/live/demo/demo/102.ts".
        String portal = AppRunner.pointAtServer();
        assertEquals(portal + "/live/demo/demo/102.ts", live.playback.player.mediaItem.uri.toString());
        assertTrue(AppRunner.waitFor(() -> live.playback.player.isPlaying(), 5000));
        // The now-title shows a "Caricamento" text until the guide has loaded, so the test waits
        // up to 5 s for it to change.
        assertTrue(AppRunner.waitFor(() -> !text(live, R.id.tv_epg_now_title).startsWith("Caricamento"), 5000));
        PlayerOverlay overlay = live.playerOverlay();
        assertEquals("Rete Due", text(live, R.id.tv_live_top_title));
        assertEquals(text(live, R.id.tv_epg_now_title), overlay.statusText.getText().toString());
        assertTrue(overlay.nextText.getText().toString().startsWith("A seguire  "));
        assertEquals(9, ((LinearLayout) live.findViewById(R.id.layout_epg_upcoming_list)).getChildCount());

        live.findViewById(R.id.btn_live_next_channel).performClick();
        assertEquals("Notizie 24", text(live, R.id.tv_live_top_title));
        // CHANNEL_DOWN steps back through the six channels and wraps: from the one after 102 it
        // goes to 102, then 101, then the sixth, Bimbi TV, numbered "6".
        for (int i = 0; i < 3; i++) {
            live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN));
        }
        assertEquals("Bimbi TV", overlay.channelName.getText().toString());
        assertEquals("6", overlay.channelNumber.getText().toString());
        // CHANNEL_UP steps forward and wraps from the last channel to the first, so from Bimbi TV
        // it plays 101.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP));
        assertEquals(portal + "/live/demo/demo/101.ts", live.playback.player.mediaItem.uri.toString());
        AppRunner.find(live.findViewById(R.id.layout_quick_channels), "Sport Più").performClick();
        assertEquals("Sport Più", text(live, R.id.tv_live_top_title));
        // Recents are kept per user, newest first and comma separated: Sport Più (104), then 101,
        // then 106.
        assertTrue(AppRunner.prefs().getString("tv_recent_demo", "").startsWith("104,101,106,"));

        // The favourite button toggles: the first click stores "104" under tv_fav_demo and the
        // second removes it, each with its own hint.
        overlay.favoriteButton.performClick();
        assertEquals("Aggiunto ai preferiti", overlay.hintText.getText().toString());
        assertEquals("104", AppRunner.prefs().getString("tv_fav_demo", null));
        overlay.favoriteButton.performClick();
        assertEquals("Rimosso dai preferiti", overlay.hintText.getText().toString());
        assertFalse(AppRunner.prefs().getString("tv_fav_demo", "").contains("104"));
    }

    @Test
    public void fitModeIsStoredAndPipNeedsSupportAChannelAndNoUserPause() throws Exception {
        signedInWithChannels();
        LivePlayerActivity live = open("101");
        PlayerOverlay overlay = live.playerOverlay();
        // The fit control is found by position, as the second child of the favourite button's
        // parent, so a change to the overlay layout breaks this lookup.
        View fit = ((ViewGroup) overlay.favoriteButton.getParent()).getChildAt(1);
        String[] labels = {"Riempi", "Estendi", "Adatta"};
        String[] keys = {"cover", "fill", "contain"};
        // Each click moves to the next mode and stores its key under player.fit: cover shows
        // "Riempi", fill shows "Estendi", contain shows "Adatta".
        for (int i = 0; i < 3; i++) {
            fit.performClick();
            assertEquals(labels[i], overlay.hintText.getText().toString());
            assertEquals(keys[i], AppRunner.prefs().getString("player.fit", null));
        }

        // Without the system feature, leaving the screen does not start PiP and the PiP button
        // stays GONE.
        controller.userLeaving();
        assertFalse(live.isInPictureInPictureMode());
        assertEquals(View.GONE, live.pipButton.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        AppRunner.prefs().edit().putBoolean("live_pip_mobile_enabled", true).commit();
        AppRunner.waitFor(() -> live.playback.player.isPlaying(), 5000);
        // A pause chosen by the user blocks PiP on leaving; a second click resumes playback, and
        // only then does leaving enter PiP.
        live.findViewById(R.id.btn_live_play_pause).performClick();
        controller.userLeaving();
        assertFalse(live.isInPictureInPictureMode());
        live.findViewById(R.id.btn_live_play_pause).performClick();
        controller.userLeaving();
        assertTrue(live.isInPictureInPictureMode());

        // With no live streams the player shows "Flusso non disponibile". open() has now replaced
        // controller, so the userLeaving below drives this new activity, which must not go into
        // PiP.
        StreamCatalog.liveStreams = Collections.emptyList();
        LivePlayerActivity none = open("101");
        assertEquals("Flusso non disponibile", text(none, R.id.tv_live_error));
        assertEquals(View.VISIBLE, none.errorText.getVisibility());
        controller.userLeaving();
        assertFalse(none.isInPictureInPictureMode());
    }
}
