package collect;

import java.util.AbstractList;

/** Stand-in for the media engine's shaded Guava ImmutableCollection (under a renamed name). */
public abstract class ReadOnlyList extends AbstractList {
}
