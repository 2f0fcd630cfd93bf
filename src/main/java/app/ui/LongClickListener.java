/*
 * A long press on a saved account asks for confirmation to delete it, through
 * AppCore.confirmDeleteAccount with the account's username. kind picks the activity type the
 * stored activity is cast to and the kind of MultiCallback that is built.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import tv.legend.player.LoginActivity;
import tv.legend.player.TvLoginActivity;
import app.util.AppCore;

public final class LongClickListener implements View.OnLongClickListener {
    
    public final int kind;
    
    public final Activity activity;
    
    public final SavedAccount account;
    
    /**
     * Kind 0 expects a LoginActivity. Every other kind expects a TvLoginActivity. account must be
     * non-null because its username is read.
     */
    public LongClickListener(final Activity activity, final SavedAccount item, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.account = item;
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        final int kind = this.kind;
        final SavedAccount savedAccount = this.account;
        final Activity activity = this.activity;
        // Kind 0 uses LoginActivity with MultiCallback kind 9; any other kind uses TvLoginActivity
        // with kind 16. Both branches return true, which consumes the long press.
        switch (kind) {
            default: {
                final TvLoginActivity tvLoginActivity = (TvLoginActivity)activity;
                AppCore.confirmDeleteAccount(tvLoginActivity, savedAccount.username, new MultiCallback(savedAccount, tvLoginActivity, 16));
                return true;
            }
            case 0: {
                final LoginActivity loginActivity = (LoginActivity)activity;
                AppCore.confirmDeleteAccount(loginActivity, savedAccount.username, new MultiCallback(savedAccount, loginActivity, 9));
            }
        }
        return true;
    }
}
