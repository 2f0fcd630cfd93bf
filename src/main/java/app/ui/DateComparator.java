/*
 * Orders media records by time, with mode choosing the record type and the direction. Every mode
 * casts both arguments, so a list of another type throws ClassCastException.
 */
package app.ui;

import java.util.Comparator;
import kotlin.Pair;

public final class DateComparator implements Comparator {
    public final int mode;

    public DateComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                // Second is compared to first, so larger added values sort first, as in mode 1.
                return Long.compare(((Movie) second).added, ((Movie) first).added);
            case 1:
                return Long.compare(((Series) second).added, ((Series) first).added);
            case 2:
                // Modes 2 and 3 order saved programmes by start, earliest first, and the default
                // orders pairs by their programme's start.
                return Long.compare(((SavedProgramme) first).start, ((SavedProgramme) second).start);
            case 3:
                return Long.compare(((SavedProgramme) first).start, ((SavedProgramme) second).start);
            default:
                return Long.compare(((Programme) ((Pair) first).getSecond()).start, ((Programme) ((Pair) second).getSecond()).start);
        }
    }
}
