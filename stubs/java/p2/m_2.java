package p2;

/** Stand-in for kotlin.text.StringsKt.equals(a, b, ignoreCase = true), renamed b0. */
public final class m_2 {

    private m_2() {
    }

    public static boolean b0(String first, String second) {
        return kotlin.text.StringsKt.equals(first, second, true);
    }
}
