package collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multisets;

/** Stand-in for the media engine's shaded Guava RegularImmutableMultiset (not public in Guava). */
public final class ArrayMultiset extends CountedMultiset {
    public static final ArrayMultiset EMPTY = new ArrayMultiset(new ElementCounts());

    public final ElementCounts counts;

    public ArrayMultiset(ElementCounts counts) {
        this.counts = counts;
    }

    /** The distinct elements. */
    public final ImmutableSet elementSet() {
        LinkedHashSet elements = new LinkedHashSet();
        for (int index = 0; index < counts.size; index++) elements.add(counts.elements[index]);
        return ImmutableSet.copyOf(elements);
    }

    @Override
    public final Set entrySet() {
        // Builds a new mutable LinkedHashSet on each call, whereas Guava's entrySet is immutable.
        LinkedHashSet entries = new LinkedHashSet();
        for (int index = 0; index < counts.size; index++) entries.add(Multisets.immutableEntry(counts.elements[index], counts.counts[index]));
        return entries;
    }

    @Override
    public final Iterator iterator() {
        ArrayList all = new ArrayList();
        for (int index = 0; index < counts.size; index++) {
            all.addAll(Collections.nCopies(counts.counts[index], counts.elements[index]));
        }
        return Collections.unmodifiableList(all).iterator();
    }

    @Override
    public final int size() {
        int size = 0;
        for (int index = 0; index < counts.size; index++) size += counts.counts[index];
        return size;
    }
}
