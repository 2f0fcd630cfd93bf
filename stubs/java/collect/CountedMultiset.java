package collect;

import java.util.AbstractCollection;
import java.util.Set;

/**
 * Stand-in for the media engine's shaded Guava ImmutableMultiset, kept for the copy in ItemMapper
 * that reads the internals of Guava's own (RegularImmutableMultiset, its builder's fields,
 * ObjectCountHashMap), which Guava does not make public.
 */
public abstract class CountedMultiset extends AbstractCollection {
    public static final int j = 0;

    /** The entries (Multiset.Entry), each an element with its count. */
    public abstract Set entrySet();
}
