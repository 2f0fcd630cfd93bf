/*
 * Moves keyboard focus when a dialog is shown, choosing what to focus by kind. Kinds 0, 1 and 2
 * cast the target to AlertDialog and focus its negative button when that button exists. Any other
 * kind casts the target to EditText and focuses it. The dialogInterface passed to onShow is
 * ignored, so the constructor's view must match the kind.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

public final class ButtonFocusListener implements DialogInterface.OnShowListener
{
    public final int kind;
    public final KeyEvent.Callback target;

    public ButtonFocusListener(KeyEvent.Callback view, int kind)
    {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface)
    {
        int n = this.kind;
        var view = this.target;

        switch (n)
        {
            case 0 -> {
                AlertDialog dialog = (AlertDialog) view;
                var cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (cancel != null) cancel.requestFocus();
            }
            case 1 ->
            {
                var dialog = (AlertDialog) view;
                var cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (cancel != null) cancel.requestFocus();
            }
            case 2 ->
            {
                var dialog2 = (AlertDialog) view;
                var cancel = dialog2.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (cancel != null) cancel.requestFocus();
            }
            default ->
            {
                // A kind outside 0 to 2 with a target that is not an EditText throws
                // ClassCastException here.
                var tv = (EditText) view;
                tv.requestFocus();
            }
        }
    }
}
