package g2;

import java.util.List;

/** Stand-in for kotlin.collections.EmptyList as the renamer left it: g is the empty list. */
public final class n_2 {

    public static final List g = kotlin.collections.CollectionsKt.emptyList();

    private n_2() {
    }
}
