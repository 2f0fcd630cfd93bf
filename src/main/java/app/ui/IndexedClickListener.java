package app.ui;

import android.view.View;

import tv.legend.player.MainActivity;

/**
 * Click handler bound to a number. Mode 0 steps the channel by it (-1 or +1), and any other mode
 * opens the section with that index.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final int position;

    /**
     * The argument order is position, mode, then activity.
     */
    public IndexedClickListener(int n, int i2, MainActivity activity) {
        this.mode = i2;
        this.activity = activity;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        final int n2 = this.mode;
        final int n3 = this.position;
        switch (n2) {
            case 0:
                final MainActivity mainActivity2 = this.activity;
                final int n4 = MainActivity.INITIAL_SECTION;
                mainActivity2.switchChannel(n3);
                return;
            default:
                final MainActivity mainActivity = this.activity;
                final int n5 = MainActivity.INITIAL_SECTION;
                mainActivity.selectSection(n3);
        }
    }
}
