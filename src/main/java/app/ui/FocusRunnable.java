package app.ui;

import android.view.View;

import tv.legend.player.DetailActivity;

/**
 * Moves focus once posted: kind 1 to the seasons of a DetailActivity; kind 0 to the given view, or
 * to the play button of a DetailActivity.
 */
public final class FocusRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public FocusRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View view;
        if (kind == 1) {
            view = ((DetailActivity) target).seasonsLayout;
        } else {
            view = target instanceof DetailActivity ? ((DetailActivity) target).playButton : (View) target;
        }
        if (view != null) {
            view.requestFocus();
        }
    }
}
