package collect;

import java.util.ListIterator;

/** Stand-in for the media engine's shaded Guava UnmodifiableListIterator under its renamed name: z1.a_2. */
public final class ListCursor extends z1.a_2 {

    public ListCursor(ListIterator items) {
        super(items);
    }
}
