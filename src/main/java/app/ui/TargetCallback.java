package app.ui;

import callbacks.Action;
import callbacks.Consumer;
import app.collections.MapUtils;
import core.Failure;
import core.Outcome;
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
        // The pending refresh entry is dropped whatever the outcome. The listener is told only when
        // the result is not an error.
        Navigator.staleRefreshes.remove(owner);
        if (!(outcome.value instanceof Failure)) {
            kotlin.jvm.functions.Function1 callback = Navigator.listener;
            if (callback != null) {
                callback.invoke(owner);
            }
        }
        return g_2.c;
    }

    @Override
    public Object cancel() {
        StreamType category = target;
        // Refreshes run under the per-category lock from refreshLocks, so two refreshes of the
        // same type never overlap.
        synchronized (MapUtils.valueFor(Navigator.refreshLocks, category)) {
            Navigator.refreshCategory(category, true);
        }
        return g_2.c;
    }
}
