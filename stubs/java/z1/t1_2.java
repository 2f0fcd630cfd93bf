package z1;

import java.util.Arrays;

/** Stand-in for the media engine's shaded Guava ObjectCountHashMap: elements with their counts. */
public final class t1_2 {
    public Object[] a = new Object[0];
    public int[] b = new int[0];
    public int c;

    public final void d(int capacity) {
        a(capacity);
    }

    public final void a(int capacity) {
        if (capacity > a.length) {
            a = Arrays.copyOf(a, capacity);
            b = Arrays.copyOf(b, capacity);
        }
    }

    public final void add(Object element, int count) {
        for (int index = 0; index < c; index++) {
            if (a[index].equals(element)) {
                b[index] += count;
                return;
            }
        }
        a(c + 1);
        a[c] = element;
        b[c] = count;
        c++;
    }
}
