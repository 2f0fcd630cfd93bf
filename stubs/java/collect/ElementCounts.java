package collect;

import java.util.Arrays;

/** Stand-in for the media engine's shaded Guava ObjectCountHashMap (not public in Guava): elements with their counts. */
public final class ElementCounts {
    public Object[] elements = new Object[0];
    public int[] counts = new int[0];
    public int size;

    public final void init(int capacity) {
        ensureCapacity(capacity);
    }

    public final void ensureCapacity(int capacity) {
        if (capacity > elements.length) {
            elements = Arrays.copyOf(elements, capacity);
            counts = Arrays.copyOf(counts, capacity);
        }
    }

    public final void add(Object element, int count) {
        // Finds the element by a linear equals scan, not by hashing as Guava's ObjectCountHashMap
        // does.
        for (int index = 0; index < size; index++) {
            if (elements[index].equals(element)) {
                counts[index] += count;
                return;
            }
        }
        ensureCapacity(size + 1);
        elements[size] = element;
        counts[size] = count;
        size++;
    }
}
