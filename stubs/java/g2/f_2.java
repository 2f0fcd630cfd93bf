package g2;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Stand-in for kotlin.collections.CollectionsKt (___CollectionsKt part) as the renamer left it. */
public final class f_2 {

    private f_2() {
    }

    /** drop(list, 1): all but the first element. */
    public static <T> List<T> r0(List<? extends T> list) {
        return CollectionsKt.drop(list, 1);
    }

    /** first(list). */
    public static <T> T s0(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** firstOrNull(list). */
    public static <T> T t0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** getOrNull(list, index). */
    public static <T> T u0(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** joinToString$default: mask bit 32 set means no transform. */
    public static String v0(Iterable items, String separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** lastOrNull(list). */
    public static <T> T w0(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    /** sortedWith(items, comparator). */
    public static <T> List<T> y0(Comparator<? super T> comparator, Iterable<? extends T> items) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** take(items, count). */
    public static <T> List<T> z0(Iterable<? extends T> items, int count) {
        return CollectionsKt.take(items, count);
    }
}
