package app.text;

/** Stand-in for kotlin.text.StringsKt.equals(a, b, ignoreCase = true) (p2.m_2.b0) under readable names. */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean sameText(String first, String second) {
        return kotlin.text.StringsKt.equals(first, second, true);
    }

    public static boolean textEquals(String first, String second) {
        return kotlin.text.StringsKt.equals(first, second, true);
    }
}
