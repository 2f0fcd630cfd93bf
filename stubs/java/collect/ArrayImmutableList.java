package collect;

/**
 * Stand-in for the media engine's shaded Guava RegularImmutableList with its count (under a
 * renamed name).
 */
public final class ArrayImmutableList extends ImmutableLists {
    public final int count;

    public ArrayImmutableList(Object[] items) {
        super(items);
        this.count = items.length;
    }
}
