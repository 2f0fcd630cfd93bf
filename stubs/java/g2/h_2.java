package g2;

/** Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault(it, 10), renamed q0. */
public final class h_2 {

    private h_2() {
    }

    public static int q0(Iterable items) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
