/*
 * Handles a tap on a saved account in the main screen, in one of two modes fixed by the
 * constructor. Mode 0 shows a toast, stops the preview and runs the account switch on
 * BackgroundRunner. Mode 1 hands the username and the inUse flag to MainActivity.deleteAccount.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import tv.legend.player.MainActivity;

/**
 * The constructor's argument order selects the mode: boolean first means sign in, boolean last
 * means confirm deletion.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final SavedAccount account;
    public final boolean inUse;

    public AccountClickListener(boolean z, MainActivity mainActivity, SavedAccount savedAccount) {
        this.mode = 0;
        this.inUse = z;
        this.activity = mainActivity;
        this.account = savedAccount;
    }

    @Override
    public final void onClick(View view) {
        boolean z = inUse;
        MainActivity mainActivity = activity;
        SavedAccount savedAccount = account;
        int i;
        switch (mode) {
            case 0:
                i = MainActivity.INITIAL_SECTION;
                // A locked account ignores the tap in sign-in mode.
                if (!z) {
                    // The 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(mainActivity, "Accesso a " + savedAccount.username + " in corso...", 0).show();
                    // The preview is stopped before the background switch task is submitted.
                    mainActivity.stopPreview();
                    // The result is handled by ActionHandler kind 11.
                    BackgroundRunner.submit(mainActivity, new AccountSwitchTask(savedAccount, 1), new ActionHandler(mainActivity, 11));
                }
                return;
            default:
                i = MainActivity.INITIAL_SECTION;
                // In this mode z is not checked here; it is passed on with the username to
                // deleteAccount.
                mainActivity.deleteAccount(savedAccount.username, z);
                return;
        }
    }

    public AccountClickListener(MainActivity mainActivity, SavedAccount savedAccount, boolean z) {
        this.mode = 1;
        this.activity = mainActivity;
        this.account = savedAccount;
        this.inUse = z;
    }
}
