package text;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Stand-in for the kotlin.text.StringsKt helpers the app calls under readable names.
 * p2.StringUtils, app.text.StringUtils and strings.StringUtils are this class (imports re-pointed).
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String take(int count, String text) {
        return StringsKt.take(text, count);
    }

    public static String takeFirst(int count, String text) {
        return StringsKt.take(text, count);
    }

    public static String initials(int count, String text) {
        return StringsKt.take(text, count);
    }
}
