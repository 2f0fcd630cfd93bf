package z1;

import java.util.AbstractCollection;
import java.util.Set;

/** Stand-in for the media engine's shaded Guava ImmutableMultiset. */
public abstract class v0_2 extends AbstractCollection {
    public static final int j = 0;

    /** The entries (z1.s1_2), each an element with its count. */
    public abstract Set i();
}
