/*
 * Walks a signed-out user from the launcher through TV login to live playback.
 * DeviceSelectActivity leads to LoginActivity and then TvLoginActivity, each step read with
 * app.follow(). A wrong password leaves the user on the login screen with an error; the right one
 * opens GuideActivity. Once its surface exists, the first channel of StreamCatalog.liveStreams
 * plays from the portal's /live path as .ts.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.ui.Channel;
import app.ui.StreamCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user's first run: launcher, login against the stand-in panel, guide with its channels. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    final AppRunner app = new AppRunner();

    @Test
    public void newUserSignsInAndTheGuidePlaysTheFirstChannel() throws Exception {
        AppRunner.signedOut();
        String server = AppRunner.pointAtServer();
        app.launch(DeviceSelectActivity.class, new Intent(Intent.ACTION_MAIN));
        // follow() returns the activity the previous one started, so two calls walk from the
        // launcher to the TV login.
        assertTrue(app.follow() instanceof LoginActivity);
        TvLoginActivity login = (TvLoginActivity) app.follow();
        app.click("Non ora");
        app.click("Accedi");

        app.type("Nome Utente", "demo");
        assertFalse("Avanti waits for both fields", login.signInRow.isEnabled());
        app.type("Password", "sbagliata");
        app.click("Avanti");
        // loggingIn turns false once the rejected attempt has returned.
        assertTrue(AppRunner.waitFor(() -> !login.loggingIn, 15000));
        assertTrue(AppRunner.texts(app.screen()).contains("Nome utente o password non validi."));

        app.type("Password", "demo");
        app.click("Avanti");
        // Login switches screens asynchronously, so wait for the started intent before following
        // it.
        assertTrue(AppRunner.waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null, 15000));
        GuideActivity guide = (GuideActivity) app.follow();
        assertTrue(AppRunner.waitFor(() -> !guide.channels.isEmpty(), 15000));
        // The surface callback is fired by hand, then the test waits for the player to be playing.
        AppRunner.surfaceCreated(guide.surface);
        assertTrue(AppRunner.waitFor(() -> guide.playback != null && guide.playback.player.isPlaying(), 15000));

        Channel first = (Channel) StreamCatalog.liveStreams.get(0);
        assertEquals(first.id, guide.currentChannel.id);
        assertEquals(server + "/live/demo/demo/" + first.id + ".ts", guide.playback.player.mediaItem.uri.toString());
    }
}
