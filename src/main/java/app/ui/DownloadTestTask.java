package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import f2.g_2;
import l2.a_2;

public final class DownloadTestTask implements a_2 {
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

    /**
     * Reports the measured latency, for example 42 becomes "42 ms", and moves the bar to 25 to
     * mark the start of the download stage.
     */
    @Override
    public final Object b() {
        String text = this.latencyMs + " ms";
        this.latencyText.setText(text);
        this.statusText.setText("Test di download in corso...");
        this.progressBar.setProgress(25);
        return g_2.c;
    }
}
