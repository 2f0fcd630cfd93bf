package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.EmptyList under readable names (app.collections.Collections2 too). */
public final class Collections2 {

    public static final List EMPTY = CollectionsKt.emptyList();
    public static final List EMPTY_LIST = EMPTY;

    private Collections2() {
    }
}
