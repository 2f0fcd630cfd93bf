/*
 * Keeps programme lists per channel id in a static cache shared by the whole process, filled by
 * background tasks on a two-thread executor. fetchAsync starts a load when a channel has no entry
 * or its expiresAt time has passed. getFresh reads an entry back, keeping only programmes that
 * have not yet ended. Both first compare AppCore.session with the stored registry, so a session
 * change empties the cache, the pending set and the queue before any lookup.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import app.util.AppCore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.player.dispatch.Session;
import kotlin.jvm.functions.Function0;

/**
 * Process-wide programme cache. Each entry point first discards all cached and queued state when
 * AppCore.session has changed.
 */
public abstract class EpgCache {
    public static final Handler handler;
    public static final BoundedCache cache = new BoundedCache(64, 0.75F, true, 0);
    public static final HashSet pending = new HashSet();
    public static final RunnableQueue queue = new RunnableQueue();
    public static final ThreadPoolExecutor executor;
    public static Session registry;
    public static int generation;

    static {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        handler = mainHandler;
        // Core and maximum size are both 2, so at most two loads run at once; extra tasks wait in
        // queue, which hands out the newest first.
        executor = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS, queue);
    }

    public static ArrayList getFresh(String str) {
        str.getClass();
        Session current = AppCore.session;
        // Drop everything cached for the previous registry when it changes.
        if (current != registry) {
            if (registry != null) {
                // The counter rises only when a previous registry existed; the first session seen
                // is just stored.
                generation++;
                cache.clear();
                pending.clear();
                queue.clear();
            }
            registry = current;
        }
        EpgCacheEntry epgCacheEntry = (EpgCacheEntry) cache.get(str);
        if (epgCacheEntry == null) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Iterable iterable = epgCacheEntry.programs;
        ArrayList arrayList = new ArrayList();
        for (Object next : iterable) {
            // A programme whose stop equals currentTimeMillis fails this test and is dropped.
            if (((Programme) next).stop > currentTimeMillis) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public static void fetchAsync(Channel channel, Function0 action, Function0 action2) {
        channel.getClass();
        Session current = AppCore.session;
        if (current != registry) {
            if (registry != null) {
                generation++;
                cache.clear();
                pending.clear();
                queue.clear();
            }
            registry = current;
        }
        String str = channel.id;
        EpgCacheEntry epgCacheEntry = (EpgCacheEntry) cache.get(str);
        // pending.add returns false for an id already queued, so repeated calls for one channel
        // submit a single task.
        if ((epgCacheEntry == null || System.currentTimeMillis() >= epgCacheEntry.expiresAt) && pending.add(str)) {
            executor.execute(new TaskRunnable(generation, action, str, action2));
        }
    }
}
