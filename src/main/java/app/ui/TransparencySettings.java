/*
 * Lists the panel transparency choices and turns the stored choice into an alpha value for the
 * panel.
 */
package app.ui;

import android.content.SharedPreferences;
import app.util.AppCore;

import collections.Lists;
import kotlin.Pair;
import kotlin.text.StringsKt;

import java.util.List;

public abstract class TransparencySettings {
    /**
     * Each pair holds the stored preference string, null for none, and its label.
     */
    public static final List options = Lists.listOf(new Pair[]{new Pair(null, "Nessuna"),
            new Pair("25", "25%"), new Pair("50", "50%")});

    // stored transparency percentage converted to an alpha value 0..255
    public static int panelAlpha() {
        SharedPreferences sharedPreferences = AppCore.prefs;
        String string = sharedPreferences.getString("tv.panel_transparency", null);
        Integer percent;
        int intValue;
        if (string != null && (percent = StringsKt.toIntOrNull(string)) != null) {
            intValue = percent;
        } else {
            intValue = 0;
        }
        // For 25 stored, (100 - 25) * 255 / 100 = 191; for 50 it gives 127; a missing or
        // non-numeric value gives 255, fully opaque.
        return (100 - intValue) * 255 / 100;
    }
}
