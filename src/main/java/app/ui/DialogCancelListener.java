/*
 * Adapts a Function0 to DialogInterface.OnCancelListener: each cancel event invokes callback once,
 * discards its return value and does not use the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import tv.legend.player.GuideActivity;
import kotlin.jvm.functions.Function0;

/** Runs the given callback when the dialog is cancelled. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Function0 callback;

    public DialogCancelListener(Function0 action) {
        this.callback = action;
    }

    @Override public final void onCancel(DialogInterface dialogInterface) {
        int section = GuideActivity.INITIAL_SECTION;
        callback.invoke();
    }
}
