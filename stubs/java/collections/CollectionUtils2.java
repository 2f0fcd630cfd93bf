package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt (listOf, listOfNotNull, throwIndexOverflow). */
public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> listOfNonNull(T[] elements) {
        return CollectionsKt.listOfNotNull(elements);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
