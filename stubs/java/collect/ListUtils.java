package collect;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt.listOf(T...) (g2.ListUtils is this class). */
public final class ListUtils {

    private ListUtils() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /**
     * Gives a list backed by the array, unlike Kotlin's toList, which copies.
     */
    public static <T> List<T> toList(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
