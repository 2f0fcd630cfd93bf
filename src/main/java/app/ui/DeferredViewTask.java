/*
 * Packs one small deferred action into a Runnable: the kind code fixed at construction selects the
 * branch of run(), and target is the single object that branch casts and acts on. Kinds 0 to 10
 * finish UI work: moving focus, hiding overlays, restoring view properties and starting a search.
 * The other kinds forward to media, audio-session and network objects. Each kind must be paired
 * with a target of the type its branch casts to, or run() throws ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Locale;

import tv.legend.player.DetailActivity;
import tv.legend.player.MainActivity;
import tv.legend.player.SearchActivity;
import tv.legend.player.TvSectionActivity;
import app.util.AppUtil;

// Runs one of several posted tasks, chosen by kind.
public final class DeferredViewTask implements Runnable {
    /**
     * Branch selector read on each run(); any value without its own case, including negatives,
     * goes to the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts to its own type, so its required type depends on kind.
     */
    public final Object target;

    public DeferredViewTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Fixes kind 18 and keeps the player as target; flag is not stored.
     */
    public DeferredViewTask(q.i0_2 player, int flag) {
        this.kind = 18;
        this.target = player;
    }

    /**
     * Fixes kind 19 and stores only the message as target; the player argument is not kept.
     */
    public DeferredViewTask(q.i0_2 player, q.e1_2 message) {
        this.kind = 19;
        this.target = message;
    }

    @Override // Runnable
    public final void run() {
        int i = this.kind;
        boolean flag = true;
        switch (i) {
            // Cases 0, 3 and 10 only move focus to the target view; the static fields they read
            // are not used.
            case 0:
                Button button = (Button) this.target;
                int detailIndex = DetailActivity.defaultIndex;
                button.requestFocus();
                return;
            case 1:
                GuideOverlay guideOverlay = (GuideOverlay) this.target;
                // Hides the whole overlay with GONE, then resets the list to full opacity and
                // normal vertical scale, so the next show starts from neutral values whatever an
                // animation left behind.
                guideOverlay.root.setVisibility(8);
                android.view.View view = guideOverlay.listLayout;
                view.setAlpha(1.0f);
                view.setScaleY(1.0f);
                return;
            case 2:
                android.view.View view2 = ((MenuHolder) this.target).railContainer;
                // Same reset pattern for the rail: GONE first, then translation and alpha back to
                // their defaults.
                view2.setVisibility(8);
                view2.setTranslationX(0.0f);
                view2.setAlpha(1.0f);
                return;
            case 3:
                ViewGroup viewGroup = (ViewGroup) this.target;
                int mainState = MainActivity.STATE;
                viewGroup.requestFocus();
                return;
            case 4:
                ((PlayerOverlay) this.target).hintText.setVisibility(8);
                return;
            case 5:
                ChannelInfoOverlay channelInfoOverlay = (ChannelInfoOverlay) this.target;
                // The slide distance is 40 times the overlay's scale factor, truncated to int; at
                // scale 2.0 that is 80.
                ViewAnimations.fadeSlideOut(ViewAnimations.INSTANCE, channelInfoOverlay.overlay, 0.0f, (int) (40.0f * channelInfoOverlay.scale), 10);
                return;
            case 6:
                ((FullscreenActionBar) this.target).hideOverlay();
                return;
            case 7:
                SearchActivity searchActivity = (SearchActivity) this.target;
                int searchValue = SearchActivity.DEFAULT_VALUE;
                searchActivity.performSearch();
                return;
            case 8:
                GuideSidePanel guideSidePanel = (GuideSidePanel) this.target;
                // Same pattern as the rail reset: hide the overlay, then return the panel to full
                // opacity and zero translation.
                guideSidePanel.overlay.setVisibility(8);
                android.view.View view3 = guideSidePanel.panel;
                view3.setAlpha(1.0f);
                view3.setTranslationX(0.0f);
                return;
            case 9:
                ChannelActionsPanel guideSidePanel2 = (ChannelActionsPanel) this.target;
                guideSidePanel2.root.setVisibility(8);
                android.view.View view4 = guideSidePanel2.scroll;
                view4.setAlpha(1.0f);
                view4.setTranslationX(0.0f);
                return;
            case 10:
                LinearLayout linearLayout = (LinearLayout) this.target;
                int sectionUnset = TvSectionActivity.UNSET;
                linearLayout.requestFocus();
                return;
            case 11:
                ((androidx.media3.exoplayer.video.g_2) this.target).i.g();
                return;
            case 12:
                ((androidx.media3.exoplayer.video.y_2) this.target).m--;
                return;
            case 13:
                androidx.media3.exoplayer.video.h0_2 frameCallback = (androidx.media3.exoplayer.video.h0_2) this.target;
                // Hands the object back to its own field's postVsyncCallback, with itself as the
                // callback.
                frameCallback.a.postVsyncCallback(frameCallback);
                return;
            case 14:
                d0.o_2 holder = (d0.o_2) this.target;
                // Acts only when flag A0 is set and the device runs API level 32 or later; it then
                // also needs a non-null state with g set and a non-null player before message 10
                // is sent.
                if (holder.f.A0 && Build.VERSION.SDK_INT >= 32) {
                    f1.o_2 holderState = holder.h;
                    if (holderState != null && holderState.g) {
                        q.i0_2 player = holder.a;
                        if (player != null) {
                            player.m_3.c(10, null).b();
                        }
                    }
                }
                return;
            case 15:
                k.b_2 callback = (k.b_2) this.target;
                if (callback.c.g) {
                    callback.a.a.n1(3, false);
                }
                return;
            case 16:
                m.v_2 networkListener = (m.v_2) this.target;
                // The listener holds the meter through a reference that may return null; in that
                // case the whole update is skipped.
                e0.e_2 meterRef = (e0.e_2) networkListener.a.get();
                if (meterRef != null) {
                    int networkType = networkListener.c.b();
                    e0.f_2 meter = meterRef.a;
                    synchronized (meter) {
                        int currentType = meter.n;
                        // Proceeds only if no type is recorded yet (0) or flag e is set, and
                        // either the type changed or no country code is cached; a repeat of the
                        // same type with a cached code is ignored.
                        if ((currentType == 0 || meter.e) && (currentType != networkType || meter.o == null)) {
                            meter.n = networkType;
                            // Types 0, 1 and 8 only record the new type; the country lookup,
                            // counter reset and report below are skipped for them.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (meter.o == null) {
                                    Context context = meter.a;
                                    String str = m.q0_2.a;
                                    String countryCode;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    // Prefers the network country from the telephony service and
                                    // falls back to the default locale's country when the context
                                    // or service is null or the ISO string is empty; the code is
                                    // cached in o, so the lookup runs once.
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        countryCode = AppUtil.toUpperInvariant(networkCountryIso);
                                    } else {
                                        countryCode = AppUtil.toUpperInvariant(Locale.getDefault().getCountry());
                                    }
                                    meter.o = countryCode;
                                }
                                meter.l = meter.c(networkType);
                                meter.d.getClass();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                // Reports the milliseconds since the last reset (0 while g is not
                                // positive) with counter i and the new l; for example h=10000 and
                                // a clock of 12500 give 2500.
                                meter.d(meter.g > 0 ? (int) (elapsedRealtime - meter.h) : 0, meter.i, meter.l);
                                // Starts a fresh window: timestamp, counters and the sampler's
                                // list and indices are reset, so values gathered before the type
                                // change are not carried over.
                                meter.h = elapsedRealtime;
                                meter.i = 0L;
                                meter.k = 0L;
                                meter.j = 0L;
                                e0.r_2 sampler = meter.f;
                                sampler.a.clear();
                                sampler.c = -1;
                                sampler.d = 0;
                                sampler.e = 0;
                            }
                        }
                    }
                }
                return;
            case 17:
                player.Playback playerImpl = (player.Playback) this.target;
                m.c_2 sessionIdState = playerImpl.C;
                Context context2 = playerImpl.e;
                String str2 = m.q0_2.a;
                int generateAudioSessionId = AppUtil.getAudioManager(context2).generateAudioSessionId();
                // generateAudioSessionId can return -1; that is mapped to 0 before comparing.
                if (generateAudioSessionId == -1) {
                    generateAudioSessionId = 0;
                }
                sessionIdState.getClass();
                Looper myLooper = Looper.myLooper();
                Object currentId;
                // On c's looper the current id is read from e; on any other thread the call must
                // be on b's looper, which checkState enforces, and f is read instead.
                if (myLooper == ((m.k0_2) sessionIdState.c).a.getLooper()) {
                    currentId = sessionIdState.e;
                } else {
                    AppUtil.checkState(myLooper != ((m.k0_2) sessionIdState.b).a.getLooper() ? false : flag);
                    currentId = sessionIdState.f;
                }
                // Only a changed id triggers the updates below; an equal id leaves all state
                // untouched.
                if (((Integer) currentId).intValue() != generateAudioSessionId) {
                    Integer sessionId = (Integer) (sessionIdState.f = generateAudioSessionId);
                    m.b_2 update = new m.b_2(sessionIdState, sessionId, 0);
                    m.k0_2 stateHandler = (m.k0_2) sessionIdState.c;
                    // The update is posted only while c's looper thread is alive, so nothing is
                    // queued to a finished thread.
                    if (stateHandler.a.getLooper().getThread().isAlive()) {
                        stateHandler.e(update);
                    }
                    m.k0_2 internalHandler = playerImpl.l_3.m_3;
                    m.j0_2 sessionMessage = internalHandler.b(40, generateAudioSessionId, 0);
                    Handler rawHandler = internalHandler.a;
                    Message rawMessage = sessionMessage.a;
                    rawMessage.getClass();
                    // Message 40 with the new id goes to the front of the internal queue, ahead of
                    // messages already waiting.
                    rawHandler.sendMessageAtFrontOfQueue(rawMessage);
                    sessionMessage.a();
                }
                return;
            case 18:
                r.g_2 analytics = ((q.i0_2) this.target).C;
                analytics.W(analytics.R(), 1034, new r.c_2(16));
                return;
            case 19:
                q.e1_2 playerMessage = (q.e1_2) this.target;
                try {
                    synchronized (playerMessage) {
                    }
                    try {
                        // Delivers the message's type and payload to its target on the current
                        // thread; the finally block calls a(true) whether or not delivery throws.
                        playerMessage.a.handleMessage(playerMessage.c, playerMessage.d);
                        return;
                    } finally {
                        playerMessage.a(true);
                    }
                } catch (q.j_2 e) {
                    m.a_2.d("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 20:
                r.g_2 analytics2 = (r.g_2) this.target;
                analytics2.W(analytics2.R(), 1028, new r.d_2(0));
                analytics2.f.d();
                return;
            case 21:
                ((s.e_2) this.target).c();
                return;
            case 22:
                m.t_2 listenerSet = (m.t_2) this.target;
                listenerSet.getClass();
                // Does nothing unless called on the thread stored in field a.
                if (Thread.currentThread() != listenerSet.a) {
                    return;
                }
                listenerSet.f(-1, new r.d_2(25));
                return;
            case 23:
                s.r0_2 sink = (s.r0_2) this.target;
                // Acts only once d0 has reached 300000; after calling n() it sets d0 to 0, so it
                // fires again only when d0 grows back to that threshold.
                if (sink.d0 >= 300000L) {
                    sink.n_3.n();
                    sink.d0 = 0L;
                    return;
                }
                return;
            case 24:
                t.f_2 session = (t.f_2) this.target;
                // Field i makes this branch take effect at most once: after the callback and the
                // removal it is set true, and later runs return at once.
                if (session.i) {
                    return;
                }
                t.i_2 sessionCallback = session.h;
                // The callback is optional; the session is still removed and marked even when h is
                // null.
                if (sessionCallback != null) {
                    sessionCallback.e(session.g);
                }
                session.j.n.remove(session);
                session.i = true;
                return;
            case 25:
                ((t.c_2) this.target).e(null);
                return;
            case 26:
                ((a1.d_2) this.target).P();
                return;
            default:
                x.g_2 codecCallback = (x.g_2) this.target;
                synchronized (codecCallback.a) {
                    // Unless m is set, decrements the pending count l: reaching exactly 0 calls
                    // a(), going below 0 stores an IllegalStateException in n. For example l=1
                    // becomes 0 and calls a(); l=0 becomes -1 and stores the exception.
                    if (!codecCallback.m) {
                        long pending = codecCallback.l - 1;
                        codecCallback.l = pending;
                        if (pending <= 0) {
                            if (pending < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (codecCallback.a) {
                                    codecCallback.n = illegalStateException;
                                }
                            } else {
                                codecCallback.a();
                            }
                        }
                    }
                }
                return;
        }
    }
}
