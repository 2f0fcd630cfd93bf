/*
 * On confirm, checks the length of the typed PIN, saves it through ParentalLock, refreshes the
 * guide's channel list and then runs the callback.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import tv.legend.player.GuideActivity;
import kotlin.jvm.functions.Function0;

public final class PinDialogListener implements DialogInterface.OnClickListener {
    
    public final EditText pinInput;
    public final GuideActivity activity;
    public final Function0 callback;
    
    public PinDialogListener(final EditText pinInput, final GuideActivity activity, final Function0 callback) {
        this.pinInput = pinInput;
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final String pin = this.pinInput.getText().toString();
        // Only the length is checked: "123" is rejected with a short toast and nothing is saved,
        // while "1234" passes. The characters themselves are not checked here.
        if (pin.length() < 4) {
            Toast.makeText(this.activity, "Il PIN deve avere almeno 4 cifre", 0).show();
            return;
        }
        // The callback runs last, after the PIN is saved and the list refreshed.
        ParentalLock.savePin(pin);
        Toast.makeText(this.activity, "PIN salvato", 0).show();
        this.activity.refreshChannelList();
        this.callback.invoke();
    }
}
