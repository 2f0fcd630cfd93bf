package z1;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/** Stand-in for the media engine's shaded Guava ImmutableSet. */
public final class u0_2 extends AbstractSet {
    public final Set items;

    public u0_2(Set items) {
        this.items = items;
    }

    @Override
    public final Iterator iterator() {
        return java.util.Collections.unmodifiableSet(items).iterator();
    }

    @Override
    public final int size() {
        return items.size();
    }
}
