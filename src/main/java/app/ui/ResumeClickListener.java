package app.ui;

import android.view.View;

import tv.legend.player.DetailActivity;

/** The resume button of a series: plays the episode at index from startMs. */
public final class ResumeClickListener implements View.OnClickListener {
    public final DetailActivity activity;
    public final int index;
    public final long startMs;

    public ResumeClickListener(DetailActivity activity, int index, long startMs) {
        this.activity = activity;
        this.index = index;
        this.startMs = startMs;
    }

    @Override
    public final void onClick(View view) {
        activity.playEpisode(index, startMs);
    }
}
