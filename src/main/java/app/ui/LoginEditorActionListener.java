/*
 * Editor-action listener for a login input dialog: on the done action it passes the trimmed text
 * to a callback and then closes the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import tv.legend.player.TvLoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final Function1 listener;
    public final EditText input;
    public final AlertDialog dialog;

    public LoginEditorActionListener(Function1 consumer, EditText editText, AlertDialog alertDialog) {
        this.listener = consumer;
        this.input = editText;
        this.dialog = alertDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int modeUnset = TvLoginActivity.MODE_UNSET;
        boolean handled = false;
        // 6 = IME_ACTION_DONE
        if (actionId == 6) {
            Function1 consumer = this.listener;
            // Leading and trailing whitespace is removed, so "  bob " is delivered as "bob" and a
            // blank field is delivered as an empty string.
            String value = StringsKt.trim(this.input.getText().toString()).toString();
            consumer.invoke(value);
            this.dialog.dismiss();
            handled = true;
        }

        // Any other action returns false and is left to the default editor handling.
        return handled;
    }
}
