package x1;

import app.ui.FitMode;
import app.ui.SavedProgramme;

/**
 * R8-merged holder: the app's fit-mode and reminder members (kept in x1.TimeFormat) beside the
 * engine's future helpers.
 */
public final class a_2 {

    /** Moves to the next fit mode; same as TimeFormat.currentFitMode. */
    public static FitMode J() {
        return TimeFormat.currentFitMode();
    }

    /** True when a reminder is set for the programme starting at start on channelId. */
    public static boolean l(long start, String channelId) {
        for (SavedProgramme reminder : TimeFormat.getReminders()) {
            if (reminder.start == start && reminder.channelId.equals(channelId)) return true;
        }
        return false;
    }
}
