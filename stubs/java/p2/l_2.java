package p2;

/** Stand-in for kotlin.text.StringsKt.toLongOrNull, renamed a0. */
public final class l_2 {

    private l_2() {
    }

    public static Long a0(String text) {
        return kotlin.text.StringsKt.toLongOrNull(text);
    }
}
