package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * MainActivity's in-section search, run in the background: the items whose title holds every
 * term. Kind 1 filters movies, any other kind series.
 */
public final class SearchFilterTask implements Function0 {
    public final List items;
    public final List terms;
    public final int kind;

    public SearchFilterTask(List items, List terms, int kind) {
        this.items = items;
        this.terms = terms;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return StreamCatalog.filterByQuery(items, terms, new ItemMapper(kind == 1 ? 2 : 3));
    }
}
