package collect;

/** Stand-in for the media engine's shaded Guava ImmutableMultiset.Builder with its fields (not public in Guava). */
public final class ArrayMultisetBuilder {
    public ElementCounts counts;
    public boolean built;

    public final ArrayMultisetBuilder addCopies(int count, Object element) {
        counts.add(element, count);
        return this;
    }

    public final ArrayMultisetBuilder add(Object element) {
        return addCopies(1, element);
    }
}
