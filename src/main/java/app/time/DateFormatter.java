package app.time;

import app.util.AppHelper;

/** The clock format of the guide, following the system's 24-hour setting. */
public final class DateFormatter {
    public static DateFormatter instance = new DateFormatter(true);

    public final boolean use24Hour;

    public DateFormatter(boolean use24Hour) {
        this.use24Hour = use24Hour;
    }

    public static DateFormatter current() {
        return instance;
    }

    /** Reads the system setting again. */
    public static void update() {
        android.content.Context context = AppHelper.app;
        if (context != null) {
            instance = new DateFormatter(android.text.format.DateFormat.is24HourFormat(context));
        }
    }
}
