package z1;

/** Stand-in for the media engine's shaded Guava ImmutableMultiset.Builder. */
public final class t0_2 {
    public t1_2 a;
    public boolean b;

    public final t0_2 c(int count, Object element) {
        a.add(element, count);
        return this;
    }

    public final t0_2 a(Object element) {
        return c(1, element);
    }
}
