/*
 * A click listener bound to one dialog, whose action depends on kind. Kind 3 reaches the default
 * branch. The two-argument Activity constructor always sets kind 3 and never stores or uses its
 * activity, so it always builds a listener that starts the speed test.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import app.util.AppCore;

/**
 * Kinds 0 and 1 only dismiss; kind 2 also increments AppCore.speedTestRun first; any other kind
 * hands the dialog to AppCore.startSpeedTest.
 */
public final class DialogDismissListener implements View.OnClickListener {

    /**
     * Kinds 0 and 1 behave the same and only dismiss. Any value from 3 up starts the speed test.
     */
    public final int kind;

    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            case 1:
                Dialog dialog2 = this.dialog;
                dialog2.dismiss();
                return;
            case 2:
                // The shared counter is raised before the dismiss, so it counts each click even
                // though the dialog closes right after.
                AppCore.speedTestRun++;
                this.dialog.dismiss();
                return;
            default:
                AppCore.startSpeedTest(this.dialog);
                return;
        }
    }

    public DialogDismissListener(Activity activity, Dialog dialog) {
        this.kind = 3;
        this.dialog = dialog;
    }
}
