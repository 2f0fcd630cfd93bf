package app.ui;

import android.view.View;

import tv.legend.player.MainActivity;

public final class MainLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;
    public final SavedAccount channel;
    public final boolean useFlag;

    public MainLongClickListener(MainActivity activity, SavedAccount channel, boolean useFlag) {
        this.activity = activity;
        this.channel = channel;
        this.useFlag = useFlag;
    }

    /**
     * Returns true so the long press is consumed; the account is identified by its username and
     * useFlag is passed through unchanged.
     */
    @Override
    public final boolean onLongClick(View view) {
        int section = MainActivity.INITIAL_SECTION;
        String ch = channel.username;
        activity.deleteAccount(ch, useFlag);
        return true;
    }
}
