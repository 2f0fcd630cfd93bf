package p2;

import java.util.List;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text.StringsKt as the renamer left it. */
public final class e_2 {

    private e_2() {
    }

    /** isBlank(text). */
    public static boolean e0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** split(text, delimiters, false, 0). */
    public static List<String> h0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** take(text, count). */
    public static String i0(int count, String text) {
        return StringsKt.take(text, count);
    }

    /** trim(text). */
    public static CharSequence j0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
