package text;

/** Stand-in for kotlin.text.StringsKt.toIntOrNull under the name StringParsing. */
public final class StringParsing {

    private StringParsing() {
    }

    public static Integer parseIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
