package z1;

import java.util.AbstractList;
import java.util.Iterator;

/** Stand-in for the shaded Guava ImmutableList (under a renamed name); also immutable.* and lists.* build it. */
public class TrackSelection extends AbstractList {
    public final Object[] items;

    public TrackSelection(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    public final Iterator g_4() {
        return iterator();
    }
}
