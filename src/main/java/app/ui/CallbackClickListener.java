/*
 * Adapts a Kotlin no-argument callback to a View click listener. Each click invokes the callback
 * exactly once, and both the clicked view and the callback's return value are ignored.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.functions.Function0;

/**
 * Every mode, including any value outside 0 to 6, runs the same callback, so mode never changes
 * what a click does.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final int mode;
    public final Function0 callback;

    /**
     * The callback comes before the mode here. It is not checked for null, so a null callback
     * throws only on the first click.
     */
    public CallbackClickListener(Function0 action, int mode) {
        this.mode = mode;
        this.callback = action;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Function0 callback = this.callback;
        switch (mode) {
            case 0:
                callback.invoke();
                return;
            case 1:
                callback.invoke();
                return;
            case 2:
                callback.invoke();
                return;
            case 3:
                callback.invoke();
                return;
            case 4:
                callback.invoke();
                return;
            case 5:
                callback.invoke();
                return;
            case 6:
                callback.invoke();
                return;
            default:
                callback.invoke();
                return;
        }
    }
}
