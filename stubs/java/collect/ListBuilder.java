package collect;

import java.util.ArrayList;

/** Stand-in for the media engine's shaded Guava ImmutableList.Builder (under a renamed name). */
public final class ListBuilder {
    public final ArrayList items;

    public ListBuilder(int capacity) {
        this.items = new ArrayList(capacity);
    }

    public final ListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public final ArrayImmutableList build() {
        return new ArrayImmutableList(items.toArray());
    }
}
