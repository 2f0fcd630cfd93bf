/*
 * Loads EPG data for the channels currently visible in the main list whenever the list scrolls, by
 * index into the activity's channel list.
 */
package app.ui;

import android.widget.AbsListView;

import tv.legend.player.MainActivity;

public final class MainListScrollListener implements AbsListView.OnScrollListener {
    public final MainActivity activity;

    public MainListScrollListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onScroll(AbsListView view, int first, int count, int total) {
        int end = first + count;
        MainActivity activity = this.activity;
        int size = activity.channels.size();
        // Clamps to the list size. For example, first 10, count 8 and 15 channels loads indices 10
        // to 14 only.
        if (end > size) {
            end = size;
        }
        for (int i = first; i < end; i++) {
            MainActivity.loadEpg(activity, (Channel) activity.channels.get(i));
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
