package collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the kotlin.collections.CollectionsKt helpers the app calls under readable names.
 * g2.CollectionUtils and app.collections.CollectionUtils are this class (imports re-pointed).
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T lastOrNull(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** Same as getOrNull (index out of range gives null). */
    public static <T> T get(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * joinToString as R8 left its default-argument form: mask bit 32 set means no transform; the
     * other parts (prefix, postfix, limit, truncated) keep their defaults.
     */
    public static String joinToString(Iterable items, String separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static String join(Iterable items, String separator, Function1 transform, int mask) {
        return joinToString(items, separator, transform, mask);
    }

    public static <T> List<T> sortedCopy(Comparator<? super T> comparator, Iterable<? extends T> items) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    public static <T> List<T> take(Iterable<? extends T> items, int count) {
        return CollectionsKt.take(items, count);
    }
}
