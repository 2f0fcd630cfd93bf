package collections;

/** Stand-in for kotlin.collections.IndexedValue with public fields (kotlin's are private). */
public final class IndexedValue {

    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }
}
