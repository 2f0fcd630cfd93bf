/*
 * Shows the measured upload speed, sets the status line to the upload step and moves the progress
 * bar to 65. It runs as a Kotlin function with no arguments.
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UploadTestTask implements Function0 {
    public final TextView speedText;
    public final double speedBps;
    public final TextView statusText;
    public final ProgressBar progressBar;

    public UploadTestTask(TextView speedText, double speedBps, TextView statusText, ProgressBar progressBar) {
        this.speedText = speedText;
        this.speedBps = speedBps;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    @Override
    public final Object invoke() {
        // speedBps is divided by 1,000,000 and printed with one decimal in Italian format, so
        // 12,345,678 becomes "12,3 Mbps".
        String format = String.format(Locale.ITALY, "%.1f Mbps", Arrays.copyOf(new Object[]{Double.valueOf(this.speedBps / 1000000)}, 1));
        this.speedText.setText(format);
        this.statusText.setText("Test di upload in corso...");
        this.progressBar.setProgress(65);
        return Unit.INSTANCE;
    }
}
