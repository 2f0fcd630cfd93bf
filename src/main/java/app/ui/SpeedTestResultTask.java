/*
 * Holds the views and measured rate given at construction; invoke updates all of them in one pass
 * and returns Unit.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Last speed-test step: shows the upload rate, ends the progress and enables the rerun button
 * again (the failure step enables it too).
 */
public final class SpeedTestResultTask implements Function0 {
    public final TextView speedText;
    public final double speedBps;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final View button;

    public SpeedTestResultTask(TextView speedText, double speedBps, TextView statusText, ProgressBar progressBar,
                               View button) {
        this.speedText = speedText;
        this.speedBps = speedBps;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.button = button;
    }

    @Override
    public final Object invoke() {
        // The rate is divided by 1,000,000 and shown with one decimal; Locale.ITALY uses a comma,
        // so 12,345,678 shows as "12,3 Mbps".
        this.speedText.setText(String.format(Locale.ITALY, "%.1f Mbps", this.speedBps / 1000000));
        this.statusText.setText("Speedtest completato");
        // Progress 100 fills the bar at ProgressBar's default maximum.
        this.progressBar.setProgress(100);
        // Enabled only after the result is written, so a rerun starts from a finished display.
        this.button.setEnabled(true);
        return Unit.INSTANCE;
    }
}
