package z1;

/** Stand-in for the media engine's shaded Guava RegularImmutableList. */
public final class w1 extends m0 {
    /** The size. */
    public final int j;

    public w1(Object[] items) {
        super(items);
        this.j = items.length;
    }

    @Override
    public final a_2 listIterator(int index) {
        return new a_2(super.listIterator(index));
    }
}
