/*
 * Drives the live and film players against local MediaHost servers to check how playback recovers:
 * retries with growing delays after failures, reopening after an end or a long stall, and
 * reopening when the network returns. Time moves only when the main looper is idled, and
 * AppRunner.waitFor waits on conditions that depend on the host's own threads. liveOn signs in
 * with channels and points the session's portal at a host, so the channel's stream URL reaches
 * that host. The last test checks where PlayerFactory takes the buffer size and User-Agent from.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import app.util.AppCore;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.player.dispatch.Session;
import app.ui.PanelConfigLoader;
import app.ui.PlayerFactory;
import app.ui.Portal;
import player.Playback;

/** The players' PlaybackController reopens failing, stalled and ended streams. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRecoveryTest {
    final AppRunner app = new AppRunner();

    /** Animations off: a fade would move the clock by its frames while the looper idles. */
    @Before
    public void noAnimations() {
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
    }

    /** Advances the clock; each frame drawn adds 15 ms, so checks around a delay keep 100 ms apart. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The live player on a portal whose streams the host serves. */
    LivePlayerActivity liveOn(MediaHost host) throws Exception {
        LivePlayerTest.signedInWithChannels();
        // The portal base is the host root with an empty path, so the URL built for channel 101,
        // later asserted as /live/demo/demo/101.ts, goes to this host.
        AppCore.setSession(new Session(new Portal(host.url(""), "host"), "demo", "demo"));
        return app.launch(LivePlayerActivity.class, new Intent().putExtra("extra_stream_id", "101"));
    }

    @Test
    public void failingStreamRetriesWithGrowingDelayShowsErrorAndReopensWhenTheNetworkReturns() throws Exception {
        MediaHost host = new MediaHost();
        // Each request is held and then answered 503, so the test sees buffering start before
        // every failure lands.
        host.code = 503;
        host.hold = true;
        LivePlayerActivity live = liveOn(host);
        // Expected wait before each next try: 1 s, 2 s, then 3 s three times; after the sixth
        // failure the error shows and the wait is 10 s.
        long[] delays = {1000, 2000, 3000, 3000, 3000, 10000};
        for (int i = 0; i < delays.length; i++) {
            int tries = i + 1;
            // Request i + 1 has arrived and is held; releasing it lets the 503 reach the player.
            assertTrue(AppRunner.waitFor(() -> host.agents.size() == tries, 5000));
            host.hold = false;
            assertTrue(AppRunner.waitFor(() -> live.buffering.getVisibility() == View.GONE, 5000));
            assertEquals(i < 5 ? View.GONE : View.VISIBLE, live.errorText.getVisibility());
            // Idling 100 ms short of the delay finds no new try, and 200 ms more puts the clock
            // 100 ms past it, where the retry must show buffering; for i = 1 the checks fall at
            // 1900 and 2100 ms.
            idle(delays[i] - 100);
            assertEquals(View.GONE, live.buffering.getVisibility());
            // Hold is set again before the retry so the next request is held and counted at the
            // top of the loop.
            host.hold = true;
            if (i < 5) {
                idle(200);
                assertEquals(View.VISIBLE, live.buffering.getVisibility());
            }
        }
        assertEquals("Flusso non disponibile", live.errorText.getText().toString());

        host.code = 200;
        host.hold = false;
        ConnectivityManager cm = live.getSystemService(ConnectivityManager.class);
        // Every network callback registered with the shadow ConnectivityManager gets onAvailable,
        // which should make the player reopen.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        assertTrue(AppRunner.waitFor(() -> live.playback.player.isPlaying(), 5000));
        // Six failed tries plus the reopen give seven requests, all sent with the same User-Agent.
        assertEquals(7, host.agents.size());
        assertEquals(View.GONE, live.errorText.getVisibility());
        assertEquals(Collections.nCopies(7, "LettoreIPTV/0.1.47"), host.agents);
    }

    @Test
    public void streamsBufferingTooLongOrEndedLiveStreamsAreReopened() throws Exception {
        MediaHost host = new MediaHost();
        // A duration of 2 makes the live stream end two seconds after it starts.
        host.seconds = "2";
        LivePlayerActivity live = liveOn(host);
        assertTrue(AppRunner.waitFor(() -> live.playback.player.isPlaying(), 5000));
        idle(2000);
        // State 4 is ended; one second later the channel is reopened as a second request to the
        // same URL.
        assertEquals(4, live.playback.player.getPlaybackState());
        idle(1000);
        assertTrue(AppRunner.waitFor(() -> host.agents.size() == 2 && live.playback.player.isPlaying(), 5000));
        assertEquals(host.url("/live/demo/demo/101.ts"), live.playback.player.mediaItem.uri.toString());

        MediaHost slow = new MediaHost();
        slow.hold = true;
        // The slow host holds every request, so the film stays buffering; opened marks the launch
        // on the looper clock.
        long opened = SystemClock.uptimeMillis();
        PlayerActivity vod = app.launch(PlayerActivity.class, new Intent().putExtra("extra_stream_url", slow.url("/movie/1.mp4")));
        assertTrue(AppRunner.waitFor(() -> slow.agents.size() == 1, 5000));
        // At 11950 ms after launch no reopen has happened, at 12250 ms one has, so the stall limit
        // lies between them.
        idle(opened + 11950 - SystemClock.uptimeMillis());
        assertEquals(0, vod.playback.reopenAttempts);
        idle(300);
        assertEquals(1, vod.playback.reopenAttempts);
        idle(1000);
        slow.hold = false;
        assertTrue(AppRunner.waitFor(() -> slow.agents.size() == 2, 5000));
        assertTrue(AppRunner.waitFor(() -> vod.playback.player.isPlaying(), 5000));
    }

    @Test
    public void bufferAndUserAgentComeFromTheSettingThenThePanelThenDefaults() throws Exception {
        AppRunner.signedOut();
        PanelConfigLoader.INSTANCE.loadPanel();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Playback player = PlayerFactory.createPlayer(activity);
        // Signed out with the panel loaded: 5 s maximum buffer, the app's agent, Italian preferred
        // and track type 3 disabled.
        assertEquals(5000, player.bufferControl.maxBufferMs);
        assertEquals("LettoreIPTV/0.1.47", player.http.userAgent);
        assertEquals(Arrays.asList("it"), player.getTrackSelectionParameters().preferredLanguages);
        assertTrue(player.getTrackSelectionParameters().disabledTrackTypes.contains(3));
        // The tv.buffer setting, in seconds, wins over the panel: 60 gives 60000 ms, 200 is capped
        // at 120000 ms, and the unparsable abc falls back to the panel's 5000.
        String[][] buffers = {{"60", "60000"}, {"200", "120000"}, {"abc", "5000"}};
        for (String[] buffer : buffers) {
            AppRunner.prefs().edit().putString("tv.buffer", buffer[0]).commit();
            assertEquals(Integer.parseInt(buffer[1]), PlayerFactory.createPlayer(activity).bufferControl.maxBufferMs);
        }
        AppRunner.prefs().edit().remove("tv.buffer").commit();
        PanelConfigLoader.cachedPanel = null;
        // With no setting and no cached panel the JVM http.agent property becomes the agent and
        // the buffer is 50000 ms; finally clears the property so later tests do not see it.
        System.setProperty("http.agent", "Dalvik/2.1.0");
        try {
            player = PlayerFactory.createPlayer(activity);
            assertEquals("Dalvik/2.1.0", player.http.userAgent);
            assertEquals(50000, player.bufferControl.maxBufferMs);
        } finally {
            System.clearProperty("http.agent");
        }
        // With neither panel nor property the agent is a fixed name.
        assertEquals("Legend Player", PlayerFactory.createPlayer(activity).http.userAgent);
    }
}
