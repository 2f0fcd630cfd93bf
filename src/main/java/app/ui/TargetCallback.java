package app.ui;

import callbacks.Action;
import callbacks.Consumer;
import collect.MapUtils;
import common.ErrorOutcome;
import common.Outcome;
import f2.g_2;

public final class TargetCallback implements Action, Consumer {
    public final StreamType target;

    public TargetCallback(StreamType target) {
        this.target = target;
    }

    @Override
    public Object onRemoved(Object obj) {
        StreamType owner = target;
        Outcome outcome = (Outcome) obj;
        // The pending refresh entry is dropped whatever the outcome. The loader is told only when
        // the result is not an error.
        StreamCatalog.staleRefreshes.remove(owner);
        if (!(outcome.value instanceof ErrorOutcome)) {
            Consumer callback = StreamCatalog.loader;
            if (callback != null) {
                callback.onRemoved(owner);
            }
        }
        return g_2.c;
    }

    @Override
    public Object cancel() {
        StreamType category = target;
        // Refreshes run under the per-category lock from refreshLocks, so two refreshes of the
        // same type never overlap.
        synchronized (MapUtils.valueFor(StreamCatalog.refreshLocks, category)) {
            StreamCatalog.refreshCategory(category, true);
        }
        return g_2.c;
    }
}
