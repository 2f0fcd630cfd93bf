package z1;

import java.util.ArrayList;

/** Stand-in for the media engine's shaded Guava ImmutableList.Builder. */
public final class j0_2 {
    public final ArrayList items = new ArrayList();

    public final j0_2 c(Object item) {
        items.add(item);
        return this;
    }

    public final w1 f() {
        return new w1(items.toArray());
    }
}
