/*
 * A Runnable that makes one MainActivity call chosen by action: 0 hides the fullscreen overlay, 1
 * and 2 search movies and series, and any other value moves focus to channelsList.
 */
package app.ui;

import android.view.View;

import tv.legend.player.MainActivity;

public final class MainActivityTask implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MainActivity.INITIAL_SECTION;
                mainActivity.hideFullscreenOverlay();
                return;
            case 1:
                int i3 = MainActivity.INITIAL_SECTION;
                mainActivity.searchMovies();
                return;
            case 2:
                int i4 = MainActivity.INITIAL_SECTION;
                mainActivity.searchSeries();
                return;
            default:
                // A null channelsList calls m2.a_2.b with its name, then throws
                // NullPointerException if that call returns.
                View view = mainActivity.channelsList;
                if (view != null) {
                    view.requestFocus();
                    return;
                } else {
                    m2.a_2.b("lvChannels");
                    throw null;
                }
        }
    }
}
