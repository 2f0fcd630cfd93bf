package app.ui;

import android.view.View;

import tv.legend.player.MainActivity;

public final class MainLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;
    public final SavedAccount account;
    public final boolean inUse;

    public MainLongClickListener(MainActivity activity, SavedAccount channel, boolean useFlag) {
        this.activity = activity;
        this.account = channel;
        this.inUse = useFlag;
    }

    /**
     * Returns true so the long press is consumed; the account is identified by its username and
     * inUse is passed through unchanged.
     */
    @Override
    public final boolean onLongClick(View view) {
        int section = MainActivity.INITIAL_SECTION;
        String ch = account.username;
        activity.deleteAccount(ch, inUse);
        return true;
    }
}
