/*
 * A Runnable whose kind picks both the work and where to post it again. Kind 0 shows the guide
 * reminder, refreshes stale catalogue tabs at most every ten minutes, and repeats every 20 s on
 * the guide root. Kind 1 moves the guide grid's window and redraws it every 30 s. Kind 2 refreshes
 * the home screen every 30 s on the main handler. Kind 3 counts down the next-episode overlay once
 * a second. These four post this same instance again, so one initial post starts a loop. Kind 3
 * stops when the overlay is hidden or the countdown ends, and the default kind runs g() once.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import tv.legend.player.GuideActivity;
import tv.legend.player.MainActivity;

public final class PeriodicTask implements Runnable {

    public final int kind;

    public final Object target;

    public PeriodicTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                GuideActivity guideActivity = (GuideActivity) obj;
                guideActivity.showReminderDialog();
                // elapsedRealtime is monotonic, so wall-clock changes do not shift the ten-minute
                // check.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long j = StreamCatalog.lastSyncTime;
                // refresh the tabs at most every ten minutes
                if (j == 0 || elapsedRealtime - j >= 600000) {
                    // The timestamp is set before the loop, and only tabs that already hold data
                    // are asked to refresh if stale.
                    StreamCatalog.lastSyncTime = elapsedRealtime;
                    for (StreamType tab : StreamType.values()) {
                        if (StreamCatalog.hasData(tab)) {
                            StreamCatalog.refreshIfStale(tab);
                        }
                    }
                }
                View rootLayout = guideActivity.root;
                if (rootLayout != null) {
                    // The tick is 20 s, so the ten-minute catalogue check passes about once in
                    // every thirty ticks.
                    rootLayout.postDelayed(this, 20000);
                    return;
                } else {
                    m2.a_2.b("root");
                    throw null;
                }
            case 1:
                long currentTimeMillis = System.currentTimeMillis();
                long a = PanelConfigLoader.alignToHalfHour(currentTimeMillis);
                GuideGridView guideGridView = (GuideGridView) obj;
                // The window jumps to a only when a is later than windowStart and selectedTime is
                // before a plus 30 minutes. A selection more than a slot ahead therefore keeps the
                // window where it is.
                if (a > guideGridView.windowStart + 0 && guideGridView.selectedTime < a + 1800000) {
                    guideGridView.windowStart = a;
                    // A selection already in the past is pulled up to now, so it stays inside the
                    // moved window.
                    if (guideGridView.selectedTime < currentTimeMillis) {
                        guideGridView.selectedTime = currentTimeMillis;
                    }
                    guideGridView.updateInfo();
                }
                // The grid is redrawn every 30 s even when the window does not move.
                guideGridView.invalidate();
                guideGridView.postDelayed(this, 30000);
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) obj;
                mainActivity.refreshHome();
                // This loop is posted on the shared main handler rather than on a view. It keeps
                // running until it is removed from that handler.
                BackgroundRunner.mainHandler.postDelayed(this, 30000);
                return;
            case 3:
                // countdown shown while the overlay is visible
                NextEpisodeOverlay nextEpisodeOverlay = (NextEpisodeOverlay) obj;
                View container = nextEpisodeOverlay.container;
                // Counting stops once the overlay is hidden or pendingIsNext is off; the task then does
                // not reschedule.
                if (container.getVisibility() == 0 && nextEpisodeOverlay.pendingIsNext) {
                    int i4 = nextEpisodeOverlay.countdown - 1;
                    nextEpisodeOverlay.countdown = i4;
                    // countdown counts seconds, e.g. from 5 it shows "Tra 4 s" down to "Tra 1
                    // s", then hides with true.
                    if (i4 <= 0) {
                        nextEpisodeOverlay.hide(true);
                        return;
                    }
                    TextView textView = nextEpisodeOverlay.subtitleText;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Tra ");
                    sb.append(i4);
                    sb.append(" s");
                    textView.setText(sb.toString());
                    // The next tick comes one second later. Each tick lowers the countdown by one,
                    // so a countdown starting at 5 reaches hide(true) on the fifth tick.
                    container.postDelayed(this, 1000);
                    return;
                }
                return;
            default:
                ((e0.l_2) obj).g();
                return;
        }
    }
}
