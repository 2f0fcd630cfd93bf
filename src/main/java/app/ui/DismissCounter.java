/*
 * Counts dialog dismissals: each onDismiss call adds one to the shared AppCore.speedTestRun
 * counter.
 */
package app.ui;

import android.content.DialogInterface;
import app.util.AppCore;

public final class DismissCounter implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AppCore.speedTestRun++;
    }
}
