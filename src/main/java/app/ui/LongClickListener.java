package app.ui;

import android.app.Activity;
import android.view.View;

import tv.legend.player.LoginActivity;
import tv.legend.player.TvLoginActivity;

public final class LongClickListener implements View.OnLongClickListener {
    
    public final int kind;
    
    public final Activity activity;
    
    public final SavedAccount item;
    
    /**
     * Kind 0 expects a LoginActivity. Every other kind expects a TvLoginActivity. item must be
     * non-null because its username is read.
     */
    public LongClickListener(final Activity activity, final SavedAccount item, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        final int kind = this.kind;
        final SavedAccount savedAccount = this.item;
        final Activity activity = this.activity;
        switch (kind) {
            default: {
                final TvLoginActivity tvLoginActivity = (TvLoginActivity)activity;
                android.support.v4.media.session.b_2.m(tvLoginActivity, savedAccount.username, new a0.r_2(savedAccount, tvLoginActivity, 16));
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
            case 0: {
                final LoginActivity loginActivity = (LoginActivity)activity;
                android.support.v4.media.session.b_2.m(loginActivity, savedAccount.username, new a0.r_2(savedAccount, loginActivity, 9));
            }
        }
        return true;
    }
}
