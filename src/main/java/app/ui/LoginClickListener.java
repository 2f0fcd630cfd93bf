/*
 * Click handler for the login screen: index 0 starts attemptLogin, and any other index shows a
 * long toast (duration 1) saying phone sign-in is not yet available on this panel.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import tv.legend.player.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int index;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.index = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        LoginActivity loginActivity = this.activity;
        switch (i) {
            case 0:
                loginActivity.attemptLogin();
                return;
            default:
                Toast.makeText(loginActivity, "Accesso tramite telefono non ancora disponibile su questo pannello.", 1).show();
                return;
        }
    }
}
