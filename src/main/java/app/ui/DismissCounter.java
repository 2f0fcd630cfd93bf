package app.ui;

import android.content.DialogInterface;
import android.support.v4.media.session.b_2;

/**
 * Counts dialog dismissals.
 */
public final class DismissCounter implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Each dismissal adds one to the shared counter.
        b_2.c++;
    }
}
