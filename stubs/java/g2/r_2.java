package g2;

/** Stand-in for kotlin.collections.MapsKt.mapCapacity, renamed z0. */
public final class r_2 {

    private r_2() {
    }

    public static int z0(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
