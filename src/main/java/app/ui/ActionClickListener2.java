package app.ui;

import android.view.View;

/**
 * Every mode, including any value outside 0 to 6, runs the same callback, so mode never changes
 * what a click does.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int mode;
    public final l2.a_2 callback;

    public ActionClickListener2(l2.a_2 action, int mode) {
        this.mode = mode;
        this.callback = action;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        l2.a_2 callback = this.callback;
        switch (mode) {
            case 0:
                callback.call();
                return;
            case 1:
                callback.call();
                return;
            case 2:
                callback.call();
                return;
            case 3:
                callback.call();
                return;
            case 4:
                callback.call();
                return;
            case 5:
                callback.call();
                return;
            case 6:
                callback.call();
                return;
            default:
                callback.call();
                return;
        }
    }
}
