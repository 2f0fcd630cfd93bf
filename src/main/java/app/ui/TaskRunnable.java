/*
 * Runs one of six tasks chosen by kind, so a single Runnable class serves several handlers. Kind 0
 * updates an optional progress bar and label. Kinds 1 to 3 make up the EPG load. Kind 1 posts kind
 * 2 to EpgCache.handler to confirm the request is still wanted, then waits up to two seconds. If
 * the request is still wanted, it calls AppCore.fetchShortEpg, and in every case it then posts
 * kind 3, which updates EpgCache and runs the done callback. Kinds 4 and 5 look up a session
 * controller by binder, then either complete a pending future or notify a callback.
 */
package app.ui;

import android.os.Handler;
import android.os.IBinder;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import app.util.AppCore;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class TaskRunnable implements Runnable {

    /**
     * Picks the branch in run(). Any value other than 0 to 4 takes the default controller-callback
     * branch, which the binder-and-callback constructor builds with 5.
     */
    public final int kind;
    public final int value;
    public final Object data;
    public final Object target;
    public final Object listener;

    public TaskRunnable(int i10, Function0 action, String str, Function0 action2) {
        this.kind = 1;
        // For kind 1, value is the generation number, target the still-wanted check, data the key
        // and listener the done callback.
        this.value = i10;
        this.target = action;
        this.data = str;
        this.listener = action2;
    }

    /**
     * General constructor, used here for the kind 2 check. It is the only constructor that can
     * build kind 0, and the meaning of each Object argument depends on kind.
     */
    public TaskRunnable(Object target, int i10, Object listener, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = i10;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    ProgressBar progressBar = (ProgressBar) this.target;
                    int i10 = this.value;
                    TextView textView = (TextView) this.listener;
                    String str = (String) this.data;
                    // Either view may be null, and a null one is simply skipped.
                    if (progressBar != null) progressBar.setProgress(i10);
                    if (textView != null) textView.setText(str);
                    return;
                case 1:
                    int i11 = this.value;
                    Function0 action = (Function0) this.target;
                    String str2 = (String) this.data;
                    Function0 action2 = (Function0) this.listener;
                    // Ask the main thread whether this request is still wanted before loading
                    Ref.BooleanRef flag = new Ref.BooleanRef();
                    flag.element = true;
                    // The latch lets this thread wait for the kind 2 answer. If that task has not
                    // run within two seconds, await returns and flag keeps its initial true, so
                    // the load goes ahead anyway.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    Handler handler = EpgCache.handler;
                    // The check runs on EpgCache.handler, so the generation and the wanted check
                    // are read on that handler's thread instead of this one.
                    handler.post(new TaskRunnable(flag, i11, action, countDownLatch, 2));
                    countDownLatch.await(2L, TimeUnit.SECONDS);
                    f2.d_2 outcome = null;
                    // When the check answers no, outcome stays null. Kind 3 then only clears the
                    // pending mark, with no cache write and no callback.
                    if (flag.element) {
                        Object d02;
                        try {
                            d02 = AppCore.fetchShortEpg(12, str2);
                        } catch (Throwable th) {
                            d02 = new f2.c_2(th);
                        }
                        outcome = new f2.d_2(d02);
                    }
                    // The result, possibly null, is posted back, so the pending set and cache are
                    // changed from the handler's thread.
                    handler.post(new TaskRunnable(i11, str2, outcome, action2));
                    return;
                case 2:
                    Ref.BooleanRef flag2 = (Ref.BooleanRef) this.target;
                    int i12 = this.value;
                    Function0 action3 = (Function0) this.listener;
                    CountDownLatch countDownLatch2 = (CountDownLatch) this.data;
                    // The request counts as still wanted only if its generation equals
                    // EpgCache.generation and the supplied check returns true. The latch is
                    // released afterwards so the waiting thread can continue.
                    flag2.element = i12 == EpgCache.generation && ((Boolean) action3.invoke()).booleanValue();
                    countDownLatch2.countDown();
                    return;
                case 3:
                    int i13 = this.value;
                    String str3 = (String) this.data;
                    f2.d_2 outcome2 = (f2.d_2) this.target;
                    Function0 action4 = (Function0) this.listener;
                    // A reply from an older generation is dropped entirely, leaving the pending
                    // mark and cache unchanged.
                    if (i13 == EpgCache.generation) {
                        // A current-generation reply clears the pending mark even when the load
                        // was skipped.
                        EpgCache.pending.remove(str3);
                        if (outcome2 != null) {
                            long currentTimeMillis = System.currentTimeMillis();
                            Object obj = outcome2.g;
                            if (obj instanceof f2.c_2) {
                                obj = null;
                            }
                            List list = (List) obj;
                            // Starts at Long.MAX_VALUE so that, when w0 gives no programme, the
                            // Math.min below picks the 30-minute limit.
                            long j = Long.MAX_VALUE;
                            BoundedCache cache = EpgCache.cache;
                            // Failed loads keep the old programmes and retry after 2 minutes;
                            // loaded ones stay valid up to 30 minutes or until the last programme ends
                            if (list == null) {
                                EpgCacheEntry epgCacheEntry = (EpgCacheEntry) cache.get(str3);
                                // Example: a failure at time T stores expiry T+120000 and keeps
                                // the previous programmes, or the empty list if there were none.
                                cache.put(str3, new EpgCacheEntry(currentTimeMillis + 120000, epgCacheEntry != null ? epgCacheEntry.programs : EmptyList.INSTANCE));
                            } else {
                                Programme programme = (Programme) g2.f_2.w0(list);
                                if (programme != null) {
                                    j = programme.stop;
                                }
                                // Example: a load at T whose chosen programme stops at T+600000
                                // expires at T+600000. If it stops at T+3600000, the expiry is
                                // T+1800000.
                                cache.put(str3, new EpgCacheEntry(Math.min(currentTimeMillis + 1800000, j), list));
                            }
                            // The callback runs only after the cache write, so the new entry is
                            // already stored when it runs.
                            action4.invoke();
                        }
                    }
                    return;
                case 4:
                    s1.y1_2 sessionHolder = (s1.y1_2) this.target;
                    IBinder iBinder = (IBinder) this.listener;
                    int i14 = this.value;
                    s1.j2_2 sessionEvent = (s1.j2_2) this.data;
                    a0.d_2 controllerRegistry = sessionHolder.b;
                    controllerRegistry.D();
                    s1.u_2 controller = controllerRegistry.n(iBinder);
                    // Any of the controller, the request holder or its queue may be missing, and
                    // then this task does nothing.
                    s1.h_2 requestHolder = controller != null ? (s1.h_2) ((c.e_2) controllerRegistry.i).getOrDefault(controller, null) : null;
                    s1.e2_2 pendingRequests = requestHolder != null ? requestHolder.b : null;
                    if (pendingRequests != null) {
                        // Removing by sequence number under the lock on pendingRequests.a takes
                        // the entry out once. A second delivery for the same number finds nothing.
                        synchronized (pendingRequests.a) {
                            s1.d2_2 pendingFuture = (s1.d2_2) pendingRequests.c.remove(Integer.valueOf(i14));
                            if (pendingFuture != null) {
                                // The future is completed only when its o field's class is exactly
                                // s1.j2_2. Otherwise it has already been removed, and only a
                                // mismatch warning is logged.
                                if (pendingFuture.o.getClass() == s1.j2_2.class) {
                                    pendingFuture.set(sessionEvent);
                                } else {
                                    m.a_2.l("SequencedFutureManager", "Type mismatch, expected " + String.valueOf(pendingFuture.o.getClass()) + ", but was " + String.valueOf(s1.j2_2.class));
                                }
                            }
                        }
                    }
                    return;
                default:
                    s1.y1_2 sessionHolder2 = (s1.y1_2) this.target;
                    IBinder iBinder2 = (IBinder) this.listener;
                    s1.u1_2 controllerCallback = (s1.u1_2) this.data;
                    int i15 = this.value;
                    a0.d_2 controllerRegistry2 = sessionHolder2.b;
                    s1.u_2 controller2 = controllerRegistry2.n(iBinder2);
                    // A binder with no registered controller is ignored.
                    if (controller2 != null) {
                        controllerCallback.b(controller2, i15);
                    }
                    return;
            }
        } catch (Throwable th2) {
            // InterruptedException from the kind 1 await is one of the checked exceptions that
            // reach the caller this way.
            throw sneakyThrow(th2);
        }
    }

    public TaskRunnable(s1.y1_2 sessionHolder, IBinder binder, s1.u1_2 callback, int i10) {
        this.kind = 5;
        this.target = sessionHolder;
        this.listener = binder;
        this.data = callback;
        this.value = i10;
    }

    public TaskRunnable(s1.y1_2 sessionHolder, IBinder binder, int i10, s1.j2_2 sessionEvent) {
        this.kind = 4;
        this.target = sessionHolder;
        this.listener = binder;
        this.value = i10;
        this.data = sessionEvent;
    }

    /**
     * Result-delivery constructor for kind 3. The outcome is null when the load was skipped.
     */
    public TaskRunnable(int i10, String str, f2.d_2 outcome, Function0 action) {
        this.kind = 3;
        this.value = i10;
        this.data = str;
        this.target = outcome;
        this.listener = action;
    }

    // Rethrows checked exceptions from run() without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
