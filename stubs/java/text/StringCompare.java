package text;

/** Stand-in for kotlin.text.StringsKt.equals(a, b, ignoreCase = true) (p2.m_2.b0) under the name same. */
public final class StringCompare {

    private StringCompare() {
    }

    public static boolean same(String first, String second) {
        return kotlin.text.StringsKt.equals(first, second, true);
    }
}
