package g2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt (__CollectionsKt part) as the renamer left it. */
public final class g_2 {

    private g_2() {
    }

    /** listOf(elements). */
    public static <T> List<T> l0(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** listOfNotNull(elements). */
    public static <T> List<T> m0(T[] elements) {
        return CollectionsKt.listOfNotNull(elements);
    }

    /** arrayListOf(elements). */
    public static <T> ArrayList<T> n0(T[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /** throwIndexOverflow(): always throws ArithmeticException. */
    public static void p0() {
        CollectionsKt.throwIndexOverflow();
    }
}
