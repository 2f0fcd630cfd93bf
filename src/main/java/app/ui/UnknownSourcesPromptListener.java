/*
 * Whichever dialog button is pressed, records the unknown_sources_prompted flag in the shared
 * preferences held by AppCore.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import app.util.AppCore;

public final class UnknownSourcesPromptListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences sharedPreferences = AppCore.prefs;
        if (sharedPreferences == null) {
            m2.a_2.b("prefs");
            throw null;
        }
        // apply() writes asynchronously, and the which argument is ignored.
        sharedPreferences.edit().putBoolean("unknown_sources_prompted", true).apply();
    }
}
