/*
 * Drives a Playback instance for one stream URL and restarts it when playback stalls or fails. It
 * registers itself as a player listener, builds an optional media session and watches network
 * changes. Delayed watchdog runnables on a main-thread handler check startup, buffering, audio and
 * rendered frames. Player callbacks update the flags and counters that the watchdogs and reopen()
 * read, and reopen() schedules a retry with a growing delay. Player states are reported to a
 * PlayerCallbacks listener; open() starts a stream and release() tears everything down.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import player.Playback;
import selection.PlaybackState;
import selection.PlaybackStateBuilder;
import com.google.common.base.Preconditions;

public final class PlaybackController implements j.Listener, r.b_2 {
    public final Activity activity;
    public final Playback player;
    public final boolean liveStream;
    public final PlayerCallbacks listener;
    public final Handler handler;
    public final s1.w_2 sessionManager;

    public String currentUrl;
    public String lastUrl;
    public boolean reopening;
    public boolean playing;
    public boolean released;
    public boolean firstFrameRendered;
    /**
     * Counts reopens since the last open() or ready state; it sets the retry delay and triggers
     * listener.play() at 5.
     */
    public int reopenAttempts;
    public int startupPolls;
    /**
     * The position reopen() saves for on-demand streams; it is 0 for live streams.
     */
    public long resumePositionMs;

    public int frozenPolls;
    public int stutterPolls;
    /**
     * Both frame counters start at -1, in the constructor and again on each startPlayback().
     */
    public int lastRenderedFrames;
    public int lastDroppedFrames;
    public boolean sawAudioError;

    /**
     * The five watchdogs are separate objects, so each can be cancelled on its own with
     * removeCallbacks.
     */
    public final PlayerWatchdog retryRunnable = new PlayerWatchdog(this, 2);
    public final PlayerWatchdog bufferingTimeout = new PlayerWatchdog(this, 0);
    public final PlaybackWatchdog startupCheck = new PlaybackWatchdog(this, 0);
    public final PlayerWatchdog audioCheck = new PlayerWatchdog(this, 1);
    public final PlaybackWatchdog frameCheck = new PlaybackWatchdog(this, 1);

    public final NetworkAvailableCallback networkCallback = new NetworkAvailableCallback(this);

    public PlaybackController(Activity activity, Playback player, boolean liveStream, PlayerCallbacks listener) {
        this.activity = activity;
        this.player = player;
        this.liveStream = liveStream;
        this.listener = listener;
        // Uses the main looper, so every posted watchdog and task runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.lastRenderedFrames = -1;
        this.lastDroppedFrames = -1;
        Object built;
        // A failure while building the session is caught and leaves sessionManager null, which
        // release() checks for.
        try {
            s1.q_2 builder = new s1.q_2(activity, player);
            // The session id includes this controller's identity hash.
            builder.c = "legend-" + System.identityHashCode(this);
            built = builder.a();
        } catch (Throwable e) {
            built = new f2.c_2(e);
        }
        this.sessionManager = built instanceof f2.c_2 ? null : (s1.w_2) built;
        player.m_3.a(this);
        player.s.f.a(this);
        player.g(true);
        // The frame check is first posted one second after construction, independent of open().
        handler.postDelayed(frameCheck, 1000L);
        // Errors during network registration are swallowed, so the controller is still built
        // without the callback.
        try {
            Object service = activity.getSystemService("connectivity");
            ConnectivityManager cm = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
            if (cm != null) {
                cm.registerDefaultNetworkCallback(networkCallback);
            }
        } catch (Throwable ignored) {
        }
    }

    public final void open(long positionMs, String url) {
        url.getClass();
        // The old stream stops before the new URL and a fresh retry count are recorded. Any
        // pending retry is dropped so it cannot run after this open.
        player.stop();
        currentUrl = url;
        reopenAttempts = 0;
        playing = false;
        reopening = false;
        handler.removeCallbacks(retryRunnable);
        startPlayback(positionMs, url);
    }

    @Override
    public final void Q(boolean loading) {
        // A true value cancels the startup check that startPlayback() armed. A false value
        // changes nothing.
        if (loading) {
            handler.removeCallbacks(startupCheck);
        }
    }

    /**
     * Does nothing until open() has set a URL. The startup check and buffering timeout are cancelled so
     * they cannot trigger a second reopen while the retry is waiting.
     */
    public final void reopen(String reason) {
        String url = currentUrl;
        if (url == null) return;
        Log.i("LegendPlayer", reason + ": reopening (attempt " + (++reopenAttempts) + ")");
        handler.removeCallbacks(bufferingTimeout);
        handler.removeCallbacks(startupCheck);
        firstFrameRendered = false;
        frozenPolls = 0;
        stutterPolls = 0;
        listener.reset();
        // Live streams restart at 0 rather than at the saved position.
        resumePositionMs = liveStream ? 0L : player.L0();
        lastUrl = url;
        reopening = true;
        handler.removeCallbacks(retryRunnable);
        int n = reopenAttempts;
        // Retry delay grows up to 3 s, then 10 s after five attempts
        long delayMs = n > 5 ? 10000L : (n > 3 ? 3 : n) * 1000L;
        handler.postDelayed(retryRunnable, delayMs);
    }

    public final void release() {
        released = true;
        // A null token removes every runnable and message on this handler, including all watchdogs
        // and a pending retry.
        handler.removeCallbacksAndMessages(null);
        try {
            Object service = activity.getSystemService("connectivity");
            ConnectivityManager cm = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
            if (cm != null) {
                cm.unregisterNetworkCallback(networkCallback);
            }
        } catch (Throwable ignored) {
        }
        // Listeners are detached before the player is torn down.
        player.J(this);
        player.q1();
        player.s.f.e(this);
        s1.w_2 sm = sessionManager;
        // The session's id is removed from a shared static collection under its lock before the
        // session is released.
        if (sm != null) {
            try {
                synchronized (s1.w_2.c) {
                    s1.w_2.d.remove(sm.a.i);
                }
                sm.a.q();
            } catch (Exception ignored) {
            }
        }
        // From here the player's internals are shut down directly, starting with a log line.
        Playback internal = player;
        StringBuilder sb = new StringBuilder("Release ");
        sb.append(Integer.toHexString(System.identityHashCode(internal)));
        sb.append(" [AndroidXMedia3/1.11.1] [");
        sb.append(m.q0_2.a);
        sb.append("] [");
        String registeredModules;
        synchronized (j.o0_2.class) {
            registeredModules = j.o0_2.b;
        }
        sb.append(registeredModules);
        sb.append("]");
        m.a_2.g("ExoPlayerImpl", sb.toString());
        internal.q1();
        internal.y.c(false);
        internal.z.c(false);
        internal.A.c(false);
        a0.d_2 deviceIdHelper = internal.E;
        if (deviceIdHelper != null && Build.VERSION.SDK_INT >= 34) {
            Context context = (Context) ((WeakReference) deviceIdHelper.h).get();
            if (context != null) {
                context.unregisterDeviceIdChangeListener((q.y_2) deviceIdHelper.i);
            }
        }
        m.g0_2 wakeLockManager = internal.D;
        wakeLockManager.f.f();
        wakeLockManager.a.J(wakeLockManager.b);
        q.i0_2 playerInternal = internal.l_3;
        boolean succeeded;
        // The shutdown handshake runs only once: if the flag is already set or the thread is dead,
        // it counts as success without waiting.
        if (!playerInternal.P && playerInternal.o.getThread().isAlive()) {
            playerInternal.P = true;
            m.j_2 condition = new m.j_2(playerInternal.u);
            playerInternal.m_3.c(7, condition).b();
            succeeded = condition.b(playerInternal.z);
        } else {
            succeeded = true;
        }
        if (!succeeded) {
            internal.m_3.f(10, new f1.a_2(26));
        }
        internal.m_3.d();
        internal.j_3.f();
        e0.f_2 bandwidthMl = internal.u;
        r.g_2 analyticsCollector = internal.s;
        CopyOnWriteArrayList<e0.c_2> listeners = (CopyOnWriteArrayList<e0.c_2>) bandwidthMl.c.h;
        Iterator<e0.c_2> it2 = listeners.iterator();
        while (it2.hasNext()) {
            e0.c_2 next2 = it2.next();
            // Only entries whose listener is this player's analytics collector are marked and
            // removed; a CopyOnWriteArrayList allows removal during iteration.
            if (next2.b == analyticsCollector) {
                next2.c = true;
                listeners.remove(next2);
            }
        }
        q.c1_2 playbackInfo = internal.p0;
        if (playbackInfo.p) {
            q.c1_2 copy = playbackInfo.a();
            internal.p0 = copy;
            playbackInfo = copy;
        }
        q.c1_2 restored = Playback.Y0(playbackInfo, 1);
        internal.p0 = restored;
        internal.p0 = restored.c(restored.b);
        internal.p0.q = internal.p0.s;
        internal.p0.r = 0L;
        r.g_2 analyticsCollector2 = internal.s;
        m.k0_2 handler = analyticsCollector2.h;
        handler.getClass();
        handler.e(new DeferredViewTask(20, analyticsCollector2));
        internal.d1();
        Surface surface = internal.U;
        // The surface is released and the field set to null.
        if (surface != null) {
            surface.release();
            internal.U = null;
        }
        internal.e0 = l.Subtitles.EMPTY;
        internal.i0 = true;
        q.c1_2 state = internal.p0;
        // For a non-empty timeline, the current period id must be found in it, or checkState
        // throws IllegalStateException with the formatted message.
        if (!state.a.p()) {
            q.c1_2 state2 = internal.p0;
            int indexOfPeriod = state2.a.b(state2.b.a);
            boolean contains = indexOfPeriod != -1;
            Locale locale = Locale.US;
            Object[] args = new Object[3];
            q.c1_2 state3 = internal.p0;
            args[0] = state3.b.a;
            args[1] = state3.a.getClass().getName();
            args[2] = internal.p0.a.o();
            Preconditions.checkState(contains, String.format(locale, "periodUid %s not found in timeline %s with size %d", args));
        }
    }

    /**
     * Clears all per-attempt state before loading. The startup check is armed after the media is
     * set and before playback starts, and Q(true) cancels it.
     */
    public final void startPlayback(long positionMs, String url) {
        handler.removeCallbacks(startupCheck);
        handler.removeCallbacks(audioCheck);
        firstFrameRendered = false;
        sawAudioError = false;
        startupPolls = 0;
        lastRenderedFrames = -1;
        frozenPolls = 0;
        stutterPolls = 0;
        lastDroppedFrames = -1;
        Playback p = player;
        // The current selection parameters are copied with one setting changed and applied before
        // the media is set.
        PlaybackState selection = (PlaybackState) p.w0();
        selection.getClass();
        PlaybackStateBuilder builder = new PlaybackStateBuilder(selection);
        builder.h(1, false);
        p.m(new PlaybackState(builder));
        p.r(mediacommon.MediaItem.fromUri(url), positionMs);
        handler.postDelayed(startupCheck, 1000L);
        p.b();
        p.g(true);
    }

    @Override
    public final void g(j.x0_2 error) {
        error.getClass();
        Log.w("LegendPlayer", "error ".concat(error.a()));
        // listener.play() runs only when exactly five reopens have been counted. This reopen then
        // makes it six, which waits 10 s.
        if (reopenAttempts == 5) listener.play();
        reopen(error.a());
    }

    @Override
    public final void l(r.a_2 eventTime, Exception audioError) {
        // Audio errors are handled only for a live stream that has reached state 3 and has not
        // been released; the handling is posted to the main thread.
        if (liveStream && playing && !released) {
            handler.post(new app.player.dispatch.DispatchTask(this, audioError, 6));
        }
    }

    @Override
    public final void o(r.a_2 eventTime, String decoderName) {
        decoderName.getClass();
        // Any call sets this flag, and only startPlayback() clears it.
        sawAudioError = true;
    }

    @Override
    public final void q() {
        // Each call pushes the 2 s audio check back instead of stacking another one.
        firstFrameRendered = true;
        handler.removeCallbacks(audioCheck);
        handler.postDelayed(audioCheck, 2000L);
    }

    @Override
    public final void z(int playbackState) {
        // Every state change cancels the buffering timeout first, so at most one is ever pending.
        handler.removeCallbacks(bufferingTimeout);
        boolean buffering = playbackState == 2;
        // The listener's busy indicator is on only in state 2 and off for every other state.
        listener.setFullscreen(buffering);
        switch (playbackState) {
            case 2:
                // A live stream that has already played gets 6 s to recover from buffering;
                // startup and on-demand playback get 12 s.
                long watchdogMs = liveStream && playing ? 6000L : 12000L;
                handler.postDelayed(bufferingTimeout, watchdogMs);
                return;
            case 3:
                // Reaching state 3 resets the retry count, so after the next failure the delay
                // starts again at 1 s.
                reopenAttempts = 0;
                playing = true;
                reopening = false;
                listener.pause();
                return;
            case 4:
                // A live stream that ends is reopened, while on-demand playback reports stop to
                // the listener.
                if (liveStream) {
                    reopen("ended");
                    return;
                } else {
                    listener.stop();
                    return;
                }
        }
    }
}
