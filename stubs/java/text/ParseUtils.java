package text;

/** Stand-in for kotlin.text.StringsKt.toIntOrNull. */
public final class ParseUtils {

    private ParseUtils() {
    }

    public static Integer parseIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
