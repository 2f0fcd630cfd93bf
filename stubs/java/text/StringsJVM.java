package text;

/** Stand-in for kotlin.text.StringsKt isBlank / take under the name StringsJVM. */
public final class StringsJVM {

    private StringsJVM() {
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static String take(int count, String text) {
        return kotlin.text.StringsKt.take(text, count);
    }
}
