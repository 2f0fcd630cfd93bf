package z1;

/** Stand-in for the media engine's shaded Guava Multiset.Entry. */
public final class s1_2 {
    public final Object a;
    public final int count;

    public s1_2(Object element, int count) {
        this.a = element;
        this.count = count;
    }

    public final int a() {
        return count;
    }
}
