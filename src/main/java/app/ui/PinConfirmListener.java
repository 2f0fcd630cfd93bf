/*
 * Dialog listener that, on a button click, compares the typed PIN with ParentalLock.pin() and runs
 * either the success callback or the failure callback.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import lang.Checks;
import tv.legend.player.GuideActivity;
import kotlin.jvm.functions.Function0;

public final class PinConfirmListener implements DialogInterface.OnClickListener {
    public final EditText pinField;
    public final Function0 onSuccess;
    public final GuideActivity context;
    public final Function0 onFailure;

    public PinConfirmListener(EditText editText, Function0 action, GuideActivity guideActivity, Function0 action2) {
        this.pinField = editText;
        this.onSuccess = action;
        this.context = guideActivity;
        this.onFailure = action2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = GuideActivity.ZERO;
        if (Checks.equal(this.pinField.getText().toString(), ParentalLock.pin())) {
            // A match sets the global ParentalLock.unlocked flag before onSuccess runs, so the
            // callback already sees the lock open.
            ParentalLock.unlocked = true;
            this.onSuccess.invoke();
        } else {
            // A mismatch shows a short toast (duration 0) and runs onFailure, leaving the unlocked
            // flag as it was.
            Toast.makeText(this.context, "PIN sbagliato", 0).show();
            this.onFailure.invoke();
        }
    }
}
