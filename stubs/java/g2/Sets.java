package g2;

/** Stand-in for kotlin.collections.MapsKt.mapCapacity under the name g2.Sets. */
public final class Sets {

    private Sets() {
    }

    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
