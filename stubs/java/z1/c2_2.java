package z1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the media engine's shaded Guava RegularImmutableMultiset. */
public final class c2_2 extends v0_2 {
    public static final c2_2 n = new c2_2(new t1_2());

    public final t1_2 k_3;

    public c2_2(t1_2 counts) {
        this.k_3 = counts;
    }

    /** The distinct elements. */
    public final Object h() {
        LinkedHashSet elements = new LinkedHashSet();
        for (int index = 0; index < k_3.c; index++) elements.add(k_3.a[index]);
        return new u0_2(elements);
    }

    @Override
    public final Set i() {
        LinkedHashSet entries = new LinkedHashSet();
        for (int index = 0; index < k_3.c; index++) entries.add(new s1_2(k_3.a[index], k_3.b[index]));
        return entries;
    }

    @Override
    public final Iterator iterator() {
        ArrayList all = new ArrayList();
        for (int index = 0; index < k_3.c; index++) {
            all.addAll(Collections.nCopies(k_3.b[index], k_3.a[index]));
        }
        return Collections.unmodifiableList(all).iterator();
    }

    @Override
    public final int size() {
        int size = 0;
        for (int index = 0; index < k_3.c; index++) size += k_3.b[index];
        return size;
    }
}
