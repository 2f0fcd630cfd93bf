/*
 * Dialog button listener that runs the stored callback on any click, whichever button index is
 * passed. Both modes end the same way; mode 0 only reads GuideActivity.ZERO first.
 */
package app.ui;

import android.content.DialogInterface;

import tv.legend.player.GuideActivity;
import kotlin.jvm.functions.Function0;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Function0 callback;

    /**
     * The callback comes before the mode, the reverse of the field order.
     */
    public DialogConfirmListener(Function0 action, int i) {
        this.mode = i;
        this.callback = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                int i2 = GuideActivity.ZERO;
                this.callback.invoke();
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
