/*
 * Updates a speed test screen once latency is known: it sets the latency label, a status line for
 * the download step and the progress bar. It runs as a Kotlin function with no arguments.
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadTestTask implements Function0 {
    public final TextView latencyText;
    public final long latencyMs;
    public final TextView statusText;
    public final ProgressBar progressBar;

    public DownloadTestTask(TextView latencyText, long latencyMs, TextView statusText, ProgressBar progressBar) {
        this.latencyText = latencyText;
        this.latencyMs = latencyMs;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    @Override
    public final Object invoke() {
        // A latencyMs of 42 gives the label "42 ms".
        String text = this.latencyMs + " ms";
        this.latencyText.setText(text);
        this.statusText.setText("Test di download in corso...");
        this.progressBar.setProgress(25);
        return Unit.INSTANCE;
    }
}
