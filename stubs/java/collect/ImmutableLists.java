package collect;

import java.util.List;

/**
 * Stand-in for the media engine's shaded Guava RegularImmutableList (under a renamed name): an
 * array-backed read-only list.
 */
public class ImmutableLists extends ImmutableList {
    public final Object[] items;

    public ImmutableLists(Object[] items) {
        this.items = items;
    }

    public static ImmutableLists copyOf(List list) {
        return new ImmutableLists(list.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public ListCursor listIterator(int index) {
        return new ListCursor(super.listIterator(index));
    }
}
