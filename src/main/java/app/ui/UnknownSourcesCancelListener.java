package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import app.util.AppCore;

/**
 * Remembers that the unknown sources prompt has already been shown once it is cancelled.
 */
public final class UnknownSourcesCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SharedPreferences sharedPreferences = AppCore.prefs;
        if (sharedPreferences != null) {
            // apply() writes in the background, so cancelling does not block the UI thread. The
            // flag is only set on cancel, not on other dismissals.
            sharedPreferences.edit().putBoolean("unknown_sources_prompted", true).apply();
        } else {
            m2.a_2.b("prefs");
            throw null;
        }
    }
}
