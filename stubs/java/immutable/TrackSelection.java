package immutable;

import java.util.AbstractList;

/**
 * Stand-in for Guava's ImmutableList (named TrackSelection here): a read-only list. lists.* are
 * these classes (imports re-pointed).
 */
public final class TrackSelection extends AbstractList {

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
}
