/*
 * Click listener for the detail screen whose mode picks the action: 0 closes the activity, 1 calls
 * playMovie(true) and any other value calls playMovie(false).
 */
package app.ui;

import android.view.View;

import tv.legend.player.DetailActivity;

public final class DetailButtonListener implements View.OnClickListener {
    public final int mode;
    public final DetailActivity activity;

    public DetailButtonListener(DetailActivity detailActivity, int i) {
        this.mode = i;
        this.activity = detailActivity;
    }

    @Override
    public final void onClick(View view) {
        int n = this.mode;
        DetailActivity detailActivity = this.activity;
        // Each branch returns right after its single call, so one click triggers exactly one
        // action.
        switch (n) {
            case 0:
                int n3 = DetailActivity.UNSET_EPISODE;
                detailActivity.finish();
                return;
            case 1:
                int n4 = DetailActivity.UNSET_EPISODE;
                detailActivity.playMovie(true);
                return;
            default:
                n = DetailActivity.UNSET_EPISODE;
                detailActivity.playMovie(false);
        }
    }
}
