package immutable;

import java.util.ArrayList;

/** Stand-in for Guava's ImmutableList.Builder: add(...) then build(). */
public final class ImmutableListBuilder {

    public final ArrayList items = new ArrayList();

    public ImmutableListBuilder add(Object item) {
        if (item == null) {
            throw new NullPointerException("null element");
        }
        items.add(item);
        return this;
    }

    public z1.TrackSelection build() {
        return new z1.TrackSelection(items.toArray());
    }
}
