package app.collections;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Stand-in for kotlin.collections.MapsKt (mapCapacity, getValue); collect.MapUtils is this class. */
public final class MapUtils {

    private MapUtils() {
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** The value for key; throws NoSuchElementException when the map has none. */
    public static <K, V> V valueFor(Map<K, ? extends V> map, K key) {
        return MapsKt.getValue(map, key);
    }
}
