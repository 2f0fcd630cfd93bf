/*
 * Drives the speed test dialog under Robolectric at a 1920x1080 landscape mdpi configuration.
 * Setup stores the server URL, so the failure case can swap its port for a closed one and later
 * put it back. Each case opens the classic home screen through AppRunner and clicks the
 * Italian-labelled button. It then takes the newest dialog from ShadowDialog and polls until the
 * rerun button is enabled before reading the dialog's views.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tv.legend.tv.R;

/** The speed test dialog from the classic home screen, against the stand-in's __down and __up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SpeedTestDialogTest {
    final AppRunner app = new AppRunner();
    String url;
    /**
     * Set by each case from ShadowDialog.getLatestDialog() after the click; text() and finished()
     * read it, so they must not run before that.
     */
    Dialog dialog;

    @Before
    public void signedOut() throws Exception {
        url = AppRunner.pointAtServer();
        AppRunner.signedOut();
    }

    /**
     * A missing id gives null from findViewById, and the call chain then throws instead of
     * returning an empty string.
     */
    String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    boolean finished() throws Exception {
        // An enabled rerun button marks the end of a run, whether it passed or failed; the wait is
        // bounded by the 30000 argument, and its result is returned for the caller to assert.
        return AppRunner.waitFor(() -> dialog.findViewById(R.id.btn_speedtest_rerun).isEnabled(), 30000);
    }

    @Test
    public void homeButtonMeasuresPingDownloadAndUpload() throws Exception {
        app.openClassic("demo", "demo", "tv");
        app.click("Test velocità");
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(finished());
        assertEquals("Speedtest completato", text(R.id.tv_speedtest_status));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_speedtest)).getProgress());
        assertTrue(text(R.id.tv_speedtest_ping).matches("\\d+ ms"));
        // A comma decimal with one digit is required, so "87,4 Mbps" matches and "87.4 Mbps" does
        // not.
        assertTrue(text(R.id.tv_speedtest_download).matches("\\d+,\\d Mbps"));
        assertTrue(text(R.id.tv_speedtest_upload).matches("\\d+,\\d Mbps"));
    }

    @Test
    public void unreachableHostFailsTheRunAndAClosedDialogIsLeftAlone() throws Exception {
        app.openClassic("demo", "demo", "tv");
        int closed;
        // Binding port 0 lets the OS pick a free port, and closing the socket at once leaves a
        // port where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Only a trailing ":digits" is replaced, so "host:8080" becomes "host:<closed>". commit()
        // writes synchronously, so the click below already sees the new URL.
        AppRunner.prefs().edit().putString("speedtest_url", url.replaceAll(":\\d+$", ":" + closed)).commit();
        app.click("Test velocità");
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(finished());
        assertEquals("Speedtest non riuscito. Controlla la connessione.", text(R.id.tv_speedtest_status));
        assertEquals("-", text(R.id.tv_speedtest_ping));

        // Rerun against the server and close at once: the run may go on, the closed dialog is not touched.
        AppRunner.prefs().edit().putString("speedtest_url", url).commit();
        dialog.findViewById(R.id.btn_speedtest_rerun).performClick();
        dialog.findViewById(R.id.btn_speedtest_close).performClick();
        assertFalse(dialog.isShowing());
        // The condition never holds, so this waits the full 1500, giving the rerun time to finish
        // so that a late update would show.
        AppRunner.waitFor(() -> false, 1500);
        assertEquals("Speedtest non riuscito. Controlla la connessione.", text(R.id.tv_speedtest_status));
        assertEquals("-", text(R.id.tv_speedtest_ping));
        // The button is still disabled, so the run's completion never reached the closed dialog's
        // views.
        assertFalse(dialog.findViewById(R.id.btn_speedtest_rerun).isEnabled());
    }
}
