package collections;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt listOf / listOfNotNull (the latter as ArrayList). */
public final class ArrayLists {

    private ArrayLists() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> ArrayList<T> listOfNotNull(T[] elements) {
        return new ArrayList<>(CollectionsKt.listOfNotNull(elements));
    }
}
