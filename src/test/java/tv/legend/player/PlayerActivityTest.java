/*
 * Drives PlayerActivity with the extras the detail screens put: a stream URL, title, subtitle,
 * progress key and start position, or an episode index into static series fields. open builds and
 * sets up a fresh activity and stores it as app.current so the AppRunner helpers that read it use
 * this player. key and press send raw KeyEvents, letting a test tell a held key from its release.
 * The clock moves through PlaybackRecoveryTest.idle, and the tests check resume and saved
 * positions, pausing before load, seek on release, the track dialog and the next-episode
 * countdown.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.util.AppCore;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ui.Movie;
import app.ui.StreamCatalog;
import app.ui.StreamType;
import tv.legend.tv.R;

/** The film and episode player, opened with the extras the detail screens put. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    final AppRunner app = new AppRunner();
    /**
     * Controller of the most recently opened activity, kept so the first test can pause and resume
     * it.
     */
    ActivityController<PlayerActivity> controller;

    PlayerActivity open(Intent intent) {
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        app.current = controller.get();
        return controller.get();
    }

    static void key(PlayerActivity player, int code, int repeat) {
        // Down and event time are 0; a repeat count above zero marks the key as held.
        player.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, repeat));
    }

    static void press(PlayerActivity player, int code) {
        // A full press: a down event with repeat 0, then an up event.
        key(player, code, 0);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    static List<String> screen(PlayerActivity player) {
        // The first test reads an empty list here as the overlay being hidden.
        return AppRunner.texts(player.getWindow().getDecorView());
    }

    @Test
    public void playsAFilmFromTheSavedPositionAndSavesItOnPauseAndBack() throws Exception {
        AppRunner.signedOut();
        AppCore.login("demo", "demo");
        // Without a stream URL the player shows the invalid URL error and loads no media item.
        PlayerActivity empty = open(new Intent().putExtra("extra_title", "Senza indirizzo"));
        assertEquals(View.VISIBLE, empty.errorText.getVisibility());
        assertEquals("URL del flusso non valido o non disponibile.", empty.errorText.getText().toString());
        assertNull(empty.playback.player.mediaItem);

        // Movies are loaded so film 201 can be found and its URL built by AppCore.movieUrl.
        StreamCatalog.refresh(StreamType.MOVIES, false);
        Movie film = StreamCatalog.vodStreams.stream().filter(m -> m.id.equals("201")).findFirst().get();
        PlayerActivity player = open(new Intent().putExtra("extra_stream_url", AppCore.movieUrl(film)).putExtra("extra_title", film.title)
                .putExtra("extra_subtitle", "Film").putExtra("extra_progress_key", "movie_201").putExtra("extra_start_ms", 90000L));
        // A start of 90000 ms shows as 01:30 in the resume toast.
        assertEquals("▶ Ripresa da 01:30", ShadowToast.getTextOfLatestToast());
        assertEquals(AppRunner.pointAtServer() + "/movie/demo/demo/201.mp4", player.playback.player.mediaItem.uri.toString());
        assertTrue(AppRunner.waitFor(() -> player.playback.player.isPlaying(), 5000));
        // After 5 s of play the overlay has hidden itself; DPAD center brings it back with title,
        // subtitle, position near 01:35 and the length 6480000 ms as 1:48:00.
        PlaybackRecoveryTest.idle(5000);
        assertTrue(screen(player).isEmpty());
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        List<String> shown = screen(player);
        assertEquals("Fuga dal porto", shown.get(1));
        assertEquals("Film", shown.get(2));
        assertTrue(shown.get(3).startsWith("01:3"));
        assertEquals("1:48:00", shown.get(4));
        // The fit button stores cover under player.fit and shows the label Riempi.
        player.findViewById(R.id.btn_player_fit).performClick();
        assertEquals("cover", AppRunner.prefs().getString("player.fit", null));
        assertTrue(screen(player).contains("Riempi"));

        // Pausing saves position and length under pos_ and dur_ plus the progress key: the 90 s
        // start plus about 5 s played falls between 95000 and 96000.
        controller.pause();
        long paused = AppRunner.prefs().getLong("pos_movie_201", 0);
        assertTrue(paused >= 95000 && paused < 96000);
        assertEquals(6480000, AppRunner.prefs().getLong("dur_movie_201", 0));
        controller.resume();
        // After resume the pause still holds until play/pause is pressed.
        assertFalse(player.playback.player.isPlaying());
        press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        PlaybackRecoveryTest.idle(3000);
        // The first Back does not finish the activity; the second does, and the saved position is
        // then at least 3 s past the paused one.
        press(player, KeyEvent.KEYCODE_BACK);
        assertFalse(player.isFinishing());
        press(player, KeyEvent.KEYCODE_BACK);
        assertTrue(player.isFinishing());
        assertTrue(AppRunner.prefs().getLong("pos_movie_201", 0) >= paused + 3000);
    }

    @Test
    public void pausingWhileTheStreamStillLoadsHoldsThePauseInTheFilmAndLivePlayers() throws Exception {
        AppRunner.signedOut();
        MediaHost host = new MediaHost();
        // The held request keeps the film loading when play/pause is pressed.
        host.hold = true;
        PlayerActivity player = open(new Intent().putExtra("extra_stream_url", host.url("/film.mp4")));
        press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(player.playback.player.getPlayWhenReady());
        // The button's drawable must come from the play icon resource, read through its shadow.
        assertEquals(R.drawable.ic_mate_play, shadowOf(player.playPauseButton.getDrawable()).getCreatedFromResId());
        // A new PlaybackRecoveryTest supplies liveOn; the live player gets only a down event and
        // must hold the pause as well.
        LivePlayerActivity live = new PlaybackRecoveryTest().liveOn(host);
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(live.playback.player.getPlayWhenReady());
        // Releasing hold lets the host's waiting threads answer and finish.
        host.hold = false;
    }

    @Test
    public void keysSeekOnReleaseAndTheTrackDialogSetsTheSelection() throws Exception {
        AppRunner.signedOut();
        MediaHost host = new MediaHost();
        // A text/vtt answer with Content-Language ita appears as the Italian VTT subtitle track.
        host.type = "text/vtt";
        host.language = "ita";
        PlayerActivity player = open(new Intent().putExtra("extra_stream_url", host.url("/film.vtt")).putExtra("extra_title", "Prova"));
        assertTrue(AppRunner.waitFor(() -> player.playback.player.isPlaying(), 5000));
        // Back first hides the overlay so the arrow keys go to seeking.
        press(player, KeyEvent.KEYCODE_BACK);
        assertFalse(player.overlayVisible);
        long start = player.playback.player.getCurrentPosition();
        // Two down events, the second a repeat, move nothing; the release applies the total, 20000
        // ms.
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT, 1);
        assertEquals(start, player.playback.player.getCurrentPosition());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(start + 20000, player.playback.player.getCurrentPosition());

        press(player, KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK);
        List<String> rows = AppRunner.texts(app.screen());
        // Rows are prefixed with a check mark or four spaces; rows 0, 1 and 2 are the main audio,
        // subtitles off and Italian.
        assertEquals("✓  Traccia Audio Principale (Stereo / Originale)", rows.get(0));
        assertEquals("✓  Disattivati (Nessun sottotitolo)", rows.get(1));
        assertEquals("    Italiano • VTT", rows.get(2));
        // Choosing Italian enables track type 3 and choosing off disables it again, each time
        // moving the check mark.
        app.click("    Italiano • VTT");
        assertEquals("✓  Italiano • VTT", AppRunner.texts(app.screen()).get(2));
        assertFalse(player.playback.player.getTrackSelectionParameters().disabledTrackTypes.contains(3));
        app.click("    Disattivati (Nessun sottotitolo)");
        assertEquals("✓  Disattivati (Nessun sottotitolo)", AppRunner.texts(app.screen()).get(1));
        assertTrue(player.playback.player.getTrackSelectionParameters().disabledTrackTypes.contains(3));
    }

    @Test
    public void anEndedEpisodeCountsDownToTheNextWhenTheSettingIsOnUnlessBackCancels() throws Exception {
        AppRunner.signedOut();
        AppCore.login("demo", "demo");
        // A tv.autoplay_next of "1" turns the countdown on.
        AppRunner.prefs().edit().putString("tv.autoplay_next", "1").commit();
        // The episode list and series fields are static and read by the activity, so they are set
        // before open.
        PlayerActivity.episodes = AppCore.fetchSeriesInfo("301").episodes;
        PlayerActivity.seriesId = "301";
        PlayerActivity.seriesTitle = "Il commissario del lago";
        // Start 2998000 ms against a 3000000 ms length leaves two seconds to the end.
        PlayerActivity player = open(new Intent().putExtra("extra_episode_index", 0).putExtra("extra_start_ms", 2998000L));
        String portal = AppRunner.pointAtServer();
        assertEquals(portal + "/series/demo/demo/3011.mp4", player.playback.player.mediaItem.uri.toString());
        assertTrue(screen(player).contains("Il commissario del lago • Stagione 1 • Episodio 1"));
        assertTrue(AppRunner.waitFor(() -> player.playback.player.isPlaying(), 5000));
        // 2 s to the end, then half into the countdown's first second: each frame also moves the clock 15 ms.
        PlaybackRecoveryTest.idle(3500);
        // At the end position equals length, both saved under episode 3011.
        assertEquals(3000000, AppRunner.prefs().getLong("pos_ep_3011", 0));
        assertEquals(3000000, AppRunner.prefs().getLong("dur_ep_3011", 0));
        // The countdown card names the next episode, Nebbia, with 9 s left.
        assertTrue(screen(player).containsAll(List.of("Prossimo episodio", "Nebbia", "Tra 9 s", "Riproduci ora", "Annulla")));
        // After 9.5 s more the countdown runs out, episode 3012 loads and is stored as the last
        // one of series 301.
        PlaybackRecoveryTest.idle(9500);
        assertEquals(portal + "/series/demo/demo/3012.mp4", player.playback.player.mediaItem.uri.toString());
        assertEquals("3012", AppRunner.prefs().getString("series_last_301", null));

        PlayerActivity second = open(new Intent().putExtra("extra_episode_index", 1).putExtra("extra_start_ms", 3118000L));
        assertTrue(AppRunner.waitFor(() -> second.playback.player.isPlaying(), 5000));
        PlaybackRecoveryTest.idle(3000);
        assertTrue(screen(second).contains("Il traghetto delle sei"));
        // Back hides the card and cancels: 11 s later the same episode is loaded and the activity
        // is still open.
        press(second, KeyEvent.KEYCODE_BACK);
        assertFalse(screen(second).contains("Il traghetto delle sei"));
        PlaybackRecoveryTest.idle(11000);
        assertEquals(portal + "/series/demo/demo/3012.mp4", second.playback.player.mediaItem.uri.toString());
        assertFalse(second.isFinishing());

        AppRunner.prefs().edit().remove("tv.autoplay_next").commit();
        // With the setting removed, rewinding and playing to the end reaches state 4 with the
        // overlay shown and no countdown.
        second.findViewById(R.id.btn_player_rewind).performClick();
        PlaybackRecoveryTest.idle(16000);
        assertEquals(4, second.playback.player.getPlaybackState());
        assertTrue(second.overlayVisible);
        assertFalse(screen(second).contains("Il traghetto delle sei"));
    }
}
