/*
 * Refreshes one stream category and handles the result. The no-argument invoke runs
 * StreamCatalog.refreshCategory while holding that category's lock. The one-argument invoke takes
 * the refresh Outcome, drops the pending entry and tells StreamCatalog.listener about the category
 * unless the result is a Failure.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;
import core.Failure;
import core.Outcome;
import kotlin.Unit;

public final class ListRefreshTask implements Function0, Function1 {
    public final StreamType type;

    public ListRefreshTask(StreamType target) {
        this.type = target;
    }

    @Override
    public Object invoke(Object obj) {
        StreamType owner = type;
        Outcome outcome = (Outcome) obj;
        // The pending refresh entry is dropped whatever the outcome. The listener is told only when
        // the result is not an error.
        StreamCatalog.staleRefreshes.remove(owner);
        if (!(outcome.value instanceof Failure)) {
            Function1 callback = StreamCatalog.listener;
            if (callback != null) {
                callback.invoke(owner);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke() {
        StreamType category = type;
        // MapsKt.getValue throws when the map has no entry for the key, so refreshLocks must
        // already hold a lock object for every category this task is built with.
        synchronized (MapsKt.getValue(StreamCatalog.refreshLocks, category)) {
            StreamCatalog.refreshCategory(category, true);
        }
        return Unit.INSTANCE;
    }
}
