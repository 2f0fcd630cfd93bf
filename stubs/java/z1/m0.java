package z1;

import java.util.Collection;

/** Stand-in for the media engine's shaded Guava ImmutableList. */
public class m0 extends TrackSelection {
    public m0(Object[] items) {
        super(items);
    }

    public static j0_2 i() {
        return new j0_2();
    }

    public static m0 j(Collection items) {
        return new m0(items.toArray());
    }

    public static m0 n(Object item) {
        return new m0(new Object[]{item});
    }
}
