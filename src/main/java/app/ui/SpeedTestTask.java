/*
 * Measures latency, download and upload speed against speed.cloudflare.com and posts each result
 * through AppCore.postSpeedTestStep, tagged with runId and the dialog. The steps run strictly in
 * order: ping, download, then upload, and each posted task carries the measurement just taken.
 * During the download, runId is compared with AppCore.speedTestRun so a newer run cuts it short.
 * An exception at any stage posts one failure callback instead of the remaining steps.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.AppCore;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class SpeedTestTask implements Runnable
{
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final int runId;
    public final Dialog dialog;
    public final TextView pingText;

    public final TextView downloadText;
    public final TextView uploadText;
    public final View panel;

    public SpeedTestTask(TextView statusText, ProgressBar progressBar, int runId, Dialog dialog, TextView pingText,
                         TextView downloadText, TextView uploadText, View panel)
    {
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.runId = runId;
        this.dialog = dialog;
        this.pingText = pingText;
        this.downloadText = downloadText;
        this.uploadText = uploadText;
        this.panel = panel;
    }

    @Override
    public final void run()
    {
        TextView statusText = this.statusText;
        ProgressBar progressBar = this.progressBar;
        int runId = this.runId;
        Dialog dialog = this.dialog;
        TextView pingText = this.pingText;

        TextView downloadText = this.downloadText;
        TextView uploadText = this.uploadText;
        View panel = this.panel;

        try {
            AppCore.postSpeedTestStep(runId, dialog, new MultiCallback(statusText, progressBar, 14));

            // Latency: lowest of four empty downloads, in milliseconds
            final String pingUrl = "https://speed.cloudflare.com/__down?bytes=0";
            long bestPing = Long.MAX_VALUE;
            for (int i : new kotlin.ranges.IntRange(1, 4)) {
                long t1 = System.nanoTime();

                HttpURLConnection conn = AppCore.openUrlConnection(pingUrl);
                AppCore.drainAndDisconnect(conn);

                // Each timing covers opening and draining the connection, and integer division
                // truncates, so 23,400,000 ns becomes 23 ms.
                long ping = (System.nanoTime() - t1) / 1000000L;
                if (bestPing > ping) bestPing = ping;
            }

            final long finalPing = bestPing;
            AppCore.postSpeedTestStep(runId, dialog, new DownloadTestTask(pingText, finalPing, statusText, progressBar));

            long totalReceived = 0;

            final String DL_URL = "https://speed.cloudflare.com/__down?bytes=50000000";
            // The clock starts before the connection opens, so setup time counts against download
            // throughput.
            long t1 = System.nanoTime();
            HttpURLConnection conn = AppCore.openUrlConnection(DL_URL);

            // Download for at most 8 seconds, stopping early if this run was superseded
            try (InputStream is = conn.getInputStream())
            {
                byte[] buffer = new byte[65536];

                long deadline = System.currentTimeMillis() + 8000L;
                // The deadline is checked only between reads, so a blocking read can run past 8
                // seconds.
                while (System.currentTimeMillis() < deadline)
                {
                    if (runId != AppCore.speedTestRun) break;
                    int read = is.read(buffer);
                    // A negative count means the 50,000,000-byte body ended before the deadline.
                    if (read < 0) break;
                    totalReceived += read;
                }
            }

            conn.disconnect();

            double dlElapsed = (double) (System.nanoTime() - t1) / 1.0E9D;
            double dlTime = dlElapsed;
            // The 1 ms floor keeps the rate finite if the stream ends at once; for example,
            // 50,000,000 bytes in 4 s gives 100,000,000.
            if (dlElapsed < 0.001D) dlTime = 0.001D;

            // Bits per second
            final double dlMbps = (double) 8 * (double) totalReceived / dlTime;

            AppCore.postSpeedTestStep(runId, dialog, new UploadTestTask(downloadText, dlMbps, statusText, progressBar));

            long t2 = System.nanoTime();

            // totalSent must equal this array's length, because fixed-length streaming mode
            // rejects a body of any other size.
            byte[] uploadBuffer = new byte[8388608];
            final String url = "https://speed.cloudflare.com/__up";
            long totalSent = 8388608;

            var uConnection = AppCore.openUrlConnection(url);

            uConnection.setRequestMethod("POST");
            uConnection.setDoOutput(true);
            uConnection.setConnectTimeout(8000);
            uConnection.setReadTimeout(15000);
            uConnection.setFixedLengthStreamingMode((int) totalSent);

            try (OutputStream out = uConnection.getOutputStream()) {
                out.write(uploadBuffer);
            }

            // Reading the response code waits for the server's reply, so ulTime covers the whole
            // upload round trip and not only the write.
            int responseCode = uConnection.getResponseCode();
            uConnection.disconnect();

            double ulTime = (double)(System.nanoTime() - t2) / 1.0e9;

            if (ulTime < 0.001) ulTime = 0.001;

            // For example, 67,108,864 bits over 2 s posts 33,554,432 bits per second.
            AppCore.postSpeedTestStep(runId, dialog, new SpeedTestResultTask(uploadText, (totalSent * 8) / ulTime, statusText, progressBar, panel));
            return;

        } catch (Exception e) {
            // Timeouts land here too, and the steps after the failing stage are never posted.
            AppCore.postSpeedTestStep(runId, dialog, new MultiCallback(statusText, panel, 15));
        }
    }
}
