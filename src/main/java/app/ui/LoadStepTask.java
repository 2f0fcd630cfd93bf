/*
 * Packs three Object slots and an integer kind into one Runnable, and run() casts the slots to the
 * types that kind needs. Kinds 0 and 1 form the BackgroundRunner round trip: kind 0 runs an
 * action, wraps any throw, and posts a kind 1 task to the main handler that hands the outcome to a
 * consumer while the activity is still alive. Kind 3 loads and caches a bitmap, then posts kind 4,
 * which clears the pending key and signals success. Kind 2 sets a bitmap only when a tag check
 * passes. The other kinds forward events, futures and release work to their stored targets.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import app.util.AppCore;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.google.common.util.concurrent.Futures;

/**
 * Shared runnable for several small tasks; {@code kind} selects which one runs.
 */
public final class LoadStepTask implements Runnable {
    
    public final Object tertiary;
    public final Object primary;
    public final Object secondary;
    public final int kind;
    
    /**
     * Slot order follows the callers: tertiary, primary, then secondary; kind picks the branch in
     * run().
     */
    public LoadStepTask(final Object tertiary, final Object primary, final Object secondary, final int kind) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }
    
    /**
     * Builds a kind 1 task, with the activity in primary, the consumer in secondary and the
     * outcome in tertiary.
     */
    public LoadStepTask(final Activity primary, final Function1 secondary, final Object tertiary) {
        this.kind = 1;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }
    
    @Override
    public final void run() {
        // Kinds 0 through 15 each have a case; any other value runs the default branch.
        switch (this.kind) {
            default: {
                final t.l_2 pending = (t.l_2)this.tertiary;
                final Object primary = this.primary;
                final a0.q_2 loadEventInfo = (a0.q_2)this.secondary;
                final t.l_2 event = pending;
                ((t.m_2)primary).N(event.a, event.b, loadEventInfo);
                return;
            }
            case 15: {
                final t.l_2 pending2 = (t.l_2)this.tertiary;
                final Object primary2 = this.primary;
                final Exception ex = (Exception)this.secondary;
                final t.l_2 event2 = pending2;
                ((t.m_2)primary2).I(event2.a, event2.b, ex);
                return;
            }
            case 14: {
                final s1.g0_2 session = (s1.g0_2)this.tertiary;
                final s1.d0_2 owner = (s1.d0_2)this.primary;
                final s1.v_2 info = (s1.v_2)this.secondary;
                // Work happens only when session.j() is false; otherwise the task does nothing.
                if (!session.j()) {
                    session.u();
                    final s1.c2_2 target = session.t;
                    // getClass() on owner acts as a null check before the media items are set.
                    owner.getClass();
                    AppCore.setMediaItemsWithStartIndexAndPosition(target, info);
                    return;
                }
                return;
            }
            case 13: {
                final s1.b0_2 dispatcher = (s1.b0_2)this.tertiary;
                final s1.u_2 controller = (s1.u_2)this.primary;
                final KeyEvent keyEvent = (KeyEvent)this.secondary;
                final s1.g0_2 session2 = dispatcher.b;
                // If the session accepts the controller, the key event goes to b; otherwise a
                // message is sent through handler h instead.
                if (session2.i(controller)) {
                    session2.b(keyEvent, false, false);
                }
                else {
                    final s1.a1_2 handler = session2.h;
                    final t1.w_2 controllerInfo = controller.a;
                    controllerInfo.getClass();
                    handler.getClass();
                    handler.G(1, new s1.k0_2(handler, 8), controllerInfo, true);
                }
                // Cleared on both branches once the event has been routed.
                dispatcher.a = null;
                return;
            }
            case 12: {
                final s1.g0_2 session3 = (s1.g0_2)this.tertiary;
                final AtomicBoolean atomicBoolean = (AtomicBoolean)this.primary;
                final CountDownLatch countDownLatch = (CountDownLatch)this.secondary;
                final s1.e0_2 callback = session3.u;
                if (callback != null) {
                    // The stored callback is detached from t only when one is set.
                    session3.t.J(callback);
                }
                // compareAndSet lets only the first task that sees false run the release calls,
                // even if several run. The latch is counted down in every case, so a thread
                // waiting on it is released either way.
                if (atomicBoolean.compareAndSet(false, true)) {
                    session3.h.N();
                    session3.g.n();
                }
                countDownLatch.countDown();
                return;
            }
            case 11: {
                final a0.d_2 listener = (a0.d_2)this.tertiary;
                final s1.g0_2 session4 = (s1.g0_2)this.primary;
                final s1.h_2 request = (s1.h_2)this.secondary;
                // Hands a new r.l_2 built from the listener and the request to m.q0_2.S together
                // with session4.l.
                m.q0_2.S(session4.l, new r.l_2(listener, request, 8));
                return;
            }
            case 10: {
                final AudioTrack audioTrack = (AudioTrack)this.tertiary;
                final Handler handler2 = (Handler)this.primary;
                final m.t_2 releaseListener = (m.t_2)this.secondary;
                // The track is flushed and then released, and the finally block runs even if
                // either call throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                }
                finally {
                    // The release notice is posted only while the handler's looper thread is
                    // alive, since a dead thread would never run it.
                    if (handler2.getLooper().getThread().isAlive()) {
                        handler2.post(new DeferredViewTask(22, releaseListener));
                    }
                    // Shared counter guarded by the s_3 lock. The task that drops it to zero shuts
                    // down and clears the shared executor; with two tracks releasing, it falls to
                    // 1 after the first and to 0 after the second.
                    synchronized (s.f0_2.s_3) {
                        if (--s.f0_2.u == 0) {
                            final ExecutorService t2 = s.f0_2.t;
                            t2.getClass();
                            t2.shutdown();
                            s.f0_2.t = null;
                        }
                    }
                }
                return;
            }
            case 9: {
                final q.y0_2 forwarder = (q.y0_2)this.tertiary;
                final Pair obj = (Pair)this.primary;
                final Exception ex2 = (Exception)this.secondary;
                // android.util.Pair here: first is unboxed as the Integer argument and second is
                // cast to a0.i0_2.
                forwarder.b.i.I((Integer)obj.first, (a0.i0_2)obj.second, ex2);
                return;
            }
            case 8: {
                final q.y0_2 forwarder2 = (q.y0_2)this.tertiary;
                final Pair obj2 = (Pair)this.primary;
                final a0.q_2 loadEventInfo2 = (a0.q_2)this.secondary;
                forwarder2.b.i.N((Integer)obj2.first, (a0.i0_2)obj2.second, loadEventInfo2);
                return;
            }
            case 7: {
                final q.q0_2 holder = (q.q0_2)this.tertiary;
                final ImmutableList.Builder listBuilder = (ImmutableList.Builder)this.primary;
                final a0.i0_2 periodId = (a0.i0_2)this.secondary;
                final r.g_2 state = holder.c;
                // The builder is built once here, and tracker.b receives an ImmutableList copy of
                // the result.
                final ImmutableList periods = listBuilder.build();
                final r.f_2 tracker = state.d;
                final j.e1_2 source = state.g;
                source.getClass();
                tracker.getClass();
                tracker.b = ImmutableList.copyOf(periods);
                // With no periods, the previous e and f values are kept.
                if (!periods.isEmpty()) {
                    tracker.e = (a0.i0_2)periods.get(0);
                    periodId.getClass();
                    tracker.f = periodId;
                }
                // tracker.d is computed only while it is still null, so later runs keep the first
                // value.
                if (tracker.d == null) {
                    tracker.d = r.f_2.b(source, (ImmutableList)tracker.b, (a0.i0_2)tracker.e, (j.k1_2)tracker.a);
                }
                // This final step runs on every call, whether or not d was just computed.
                tracker.d(source.n0());
                return;
            }
            case 6: {
                final SettableFuture future = (SettableFuture)this.tertiary;
                final r.l_2 task = (r.l_2)this.primary;
                final s1.j2_2 sessionResult = (s1.j2_2)this.secondary;
                try {
                    // When the future is already cancelled, the task is skipped. A throw from the
                    // task or from set completes the future through setException instead.
                    if (!future.isCancelled()) {
                        task.run();
                        // The result is set only after the task has finished, so a waiter sees it
                        // only once run completed.
                        future.set(sessionResult);
                    }
                }
                catch (Throwable error) {
                    future.setException(error);
                }
                return;
            }
            case 5: {
                final ListenableFuture input = (ListenableFuture)this.tertiary;
                final SettableFuture output = (SettableFuture)this.primary;
                final AsyncFunction function = (AsyncFunction)this.secondary;
                final Object value;
                try {
                    // getDone does not block; if input were not yet done, its
                    // IllegalStateException would reach the RuntimeException branch and fail
                    // output.
                    value = Futures.getDone(input);
                }
                catch (CancellationException ex3) {
                    // Cancellation of input is passed on as cancellation of output.
                    output.cancel(false);
                    return;
                }
                catch (ExecutionException ex4) {
                    final Throwable cause = ex4.getCause();
                    // Unwraps the execution failure so output fails with the original cause; the
                    // wrapper itself is used only when it has no cause.
                    output.setException(cause != null ? cause : ex4);
                    return;
                }
                catch (RuntimeException | Error ex5) {
                    output.setException(ex5);
                    return;
                }
                try {
                    // output then follows the future returned by function, and a throw from apply
                    // fails output instead of escaping run.
                    output.setFuture(function.apply(value));
                }
                catch (Throwable error2) {
                    output.setException(error2);
                }
                return;
            }
            case 4: {
                final Bitmap loadedBitmap = (Bitmap)this.tertiary;
                final ImageLoadedCallback onLoaded = (ImageLoadedCallback)this.primary;
                final String key = (String)this.secondary;
                // The key is removed under the shared set's lock whether or not loading succeeded,
                // so a failed key no longer counts as pending.
                final HashSet inFlight = ImageLoader.pendingKeys;
                synchronized (inFlight) {
                    inFlight.remove(key);
                }
                if (loadedBitmap != null) {
                    // The callback fires only on success; after a failure, the only effect is the
                    // removed key.
                    onLoaded.invoke();
                }
                return;
            }
            case 3: {
                final String key2 = (String)this.tertiary;
                final String url = (String)this.primary;
                final ImageLoadedCallback onLoaded2 = (ImageLoadedCallback)this.secondary;
                Object loaded;
                try {
                    loaded = ImageLoader.loadBitmap(112, 96, url);
                }
                catch (Throwable error3) {
                    // Any Throwable is wrapped in f2.c_2, which the next line turns into a null
                    // bitmap.
                    loaded = new f2.c_2(error3);
                }
                final Bitmap bitmap = (Bitmap)(loaded instanceof f2.c_2 ? null : loaded);
                if (bitmap != null) {
                    // Only successful loads are cached, stored under key2.
                    ImageLoader.memoryCache.put(key2, bitmap);
                }
                // Posts kind 4 with the bitmap, possibly null, in tertiary, the callback in
                // primary and the key in secondary.
                ImageLoader.mainHandler.post(new LoadStepTask(bitmap, onLoaded2, key2, 4));
                return;
            }
            case 2: {
                final ImageView imageView = (ImageView)this.tertiary;
                final String tag = (String)this.primary;
                final Bitmap bitmap2 = (Bitmap)this.secondary;
                // The bitmap is applied only when the check between the view's current tag and the
                // stored tag passes.
                if (m2.a_2.a(imageView.getTag(), tag)) {
                    imageView.setImageBitmap(bitmap2);
                }
                return;
            }
            case 1: {
                final Activity activity = (Activity)this.primary;
                // A null activity skips the lifecycle check. Otherwise, a finishing or destroyed
                // activity drops the outcome without calling the consumer.
                if (activity == null || (!activity.isFinishing() && !activity.isDestroyed())) {
                    ((Function1)this.secondary).invoke(new f2.d_2(this.tertiary));
                }
                return;
            }
            case 0: {
                final Function0 action = (Function0)this.tertiary;
                final Activity activity2 = (Activity)this.primary;
                final Function1 consumer = (Function1)this.secondary;
                Object outcome;
                try {
                    // Any Throwable from the action is caught and wrapped in f2.c_2, so a failure
                    // still reaches the main thread as an outcome.
                    outcome = action.invoke();
                }
                catch (Throwable error4) {
                    outcome = new f2.c_2(error4);
                }
                // The three-argument constructor builds a kind 1 task for the main thread.
                BackgroundRunner.mainHandler.post(new LoadStepTask(activity2, consumer, outcome));
            }
        }
    }
}
