/*
 * Walks the app from its launcher activity for up to eight screens, printing each one's class and
 * texts. On the login screen a step signs in. Otherwise it waits for the current activity to start
 * another and follows it. Reaching the guide ends the walk: it dismisses a "Più tardi" prompt,
 * reports the video surface as created, waits for playback and prints the channel names and what
 * plays. If no next activity follows, the current screen is printed and the walk stops.
 */
package tv.legend.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: opens the app from its launcher activity under Robolectric against
 * the stand-in server, signs in with -Dlogin.user and -Dlogin.pass (demo/demo by default) as a user would, and
 * prints each screen that opens with the texts it shows. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {
    final AppRunner app = new AppRunner();

    @Test
    public void run() throws Exception {
        System.out.println("Server stand-in: " + AppRunner.pointAtServer());
        show(app.launch(DeviceSelectActivity.class, new Intent(Intent.ACTION_MAIN)));
        // Eight steps cap the walk, so a loop of screens cannot run forever; after the last step
        // the method simply returns.
        for (int step = 0; step < 8; step++) {
            if (app.current instanceof TvLoginActivity) {
                signIn(System.getProperty("login.user", "demo"), System.getProperty("login.pass", "demo"));
            }
            if (app.current instanceof GuideActivity) {
                // The condition never holds, so this is a fixed 4000 pause that lets the guide's
                // start-up prompts appear before "Più tardi" is looked for.
                AppRunner.waitFor(() -> false, 4000);
                if (AppRunner.find(app.screen(), "Più tardi") != null) {
                    app.click("Più tardi");
                }
                GuideActivity guide = (GuideActivity) app.current;
                // The surface is reported created first, and the wait then ends early once
                // guide.playback exists and its player is playing.
                AppRunner.surfaceCreated(guide.surface);
                AppRunner.waitFor(() -> guide.playback != null && guide.playback.player.isPlaying(), 10000);
                show(guide);
                StringBuilder grid = new StringBuilder();
                for (Object channel : guide.channels) {
                    // The separator goes only between names, e.g. "A | B | C". Each element is
                    // cast to app.ui.Channel, so any other type throws.
                    grid.append(grid.length() == 0 ? "" : " | ").append(((app.ui.Channel) channel).name);
                }
                System.out.println("-- Canali nella guida: " + grid);
                // Checked again because the wait above may run out without playback having
                // started.
                if (guide.playback != null) {
                    System.out.println("-- In riproduzione: " + guide.currentChannel.name + " (" + guide.playback.player.mediaItem.uri
                            + (guide.playback.player.isPlaying() ? ", in corso)" : ", fermo)"));
                }
                return;
            }
            Activity shown = app.current;
            // Waits until the shown activity has started another; when follow() still gives null,
            // the walk ends on the current screen.
            AppRunner.waitFor(() -> org.robolectric.Shadows.shadowOf(shown).peekNextStartedActivity() != null, 15000);
            Activity next = app.follow();
            if (next == null) {
                show(app.current);
                return;
            }
            show(next);
        }
    }

    void signIn(String user, String pass) throws Exception {
        dismissPrompt();
        app.click("Accedi");
        app.type("Nome Utente", user);
        app.type("Password", pass);
        app.click("Avanti");
        // Every character of the password becomes "*", so only its length is printed.
        System.out.println("-- Avanti premuto con " + user + " / " + pass.replaceAll(".", "*"));
        // Casts app.current, so the login screen must still be current while its loggingIn flag is
        // polled.
        AppRunner.waitFor(() -> !((TvLoginActivity) app.current).loggingIn, 15000);
        show(app.current);
    }

    void dismissPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks "Non ora" only when the latest dialog is showing and holds that text; otherwise
        // sign-in starts directly.
        if (dialog != null && dialog.isShowing() && AppRunner.find(dialog.getWindow().getDecorView(), "Non ora") != null) {
            app.click("Non ora");
        }
    }

    void show(Activity activity) {
        System.out.println("== Schermata: " + activity.getClass().getSimpleName());
        // Newlines inside texts become spaces, so each screen prints on exactly two lines.
        System.out.println("   " + String.join(" | ", AppRunner.texts(app.screen())).replace('\n', ' '));
    }
}
