package app.ui;

import android.content.SharedPreferences;
import app.util.AppCore;

import collections.Lists;
import core.EpgCacheEntry;
import text.StringParsing;

import java.util.List;

public abstract class TransparencySettings {
    public static final List options = Lists.listOf(new EpgCacheEntry[]{new EpgCacheEntry(null, "Nessuna"),
            new EpgCacheEntry("25", "25%"), new EpgCacheEntry("50", "50%")});

    // stored transparency percentage converted to an alpha value 0..255
    public static int panelAlpha() {
        SharedPreferences sharedPreferences = AppCore.prefs;
        String string = sharedPreferences.getString("tv.panel_transparency", null);
        Integer percent;
        int intValue;
        if (string != null && (percent = StringParsing.parseIntOrNull(string)) != null) {
            intValue = percent;
        } else {
            intValue = 0;
        }
        // A missing or non-numeric value counts as 0 and gives 255, fully opaque. For "25": 75 *
        // 255 / 100 = 191.
        return (100 - intValue) * 255 / 100;
    }
}
