/*
 * Wraps one deferred action as a Runnable: each instance carries a numeric type, a target and an
 * argument, and run() casts the two objects to the classes that type's case expects and performs
 * the action on the calling thread. The actions cover UI scrolling and focus moves, wake and Wi-Fi
 * lock release, network-type detection, player state and event forwarding, content-steering
 * pathway cloning and media-metrics reporting. Some cases build a further DispatchTask and start
 * it on a new thread, so one task can schedule another. The type must match the objects passed in,
 * or run() fails with a ClassCastException.
 */
package app.player.dispatch;

import analytics.AnalyticsEvent;
import analytics.EventCollector;
import analytics.MetricsReporter;
import app.ui.GuideAction;
import app.ui.GuideSidePanel;
import app.ui.ChannelActionsPanel;
import app.ui.GuideTabBar;
import app.ui.PlaybackController;
import app.ui.PresenceClient;
import app.ui.MenuHolder;
import app.util.AppUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.UnmodifiableListIterator;
import common.ErrorEvent;
import tracks.Format;
import common.MediaTimeline;
import common.PeriodInfo;
import core.Ref;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.FluentFuture;
import java.util.concurrent.Future;
import hls.PathwayController;
import player.CompositeTimeline;
import player.DecoderStats;
import player.ErrorEventTask;
import player.Playback;
import player.PlayerListener;
import player.Request;
import player.ReuseEvaluation;
import player.SourceHolder;
import player.ValueTransform;
import playlist.PlaylistEntry;
import playlist.PlaylistGroup;
import playlist.PlaylistTracker;
import playlist.Variant;
import state.InfoUpdate;
import steering.PathwayClone;
import steering.SteeringSource;
import steering.SteeringUpdate;
import steering.UriReplacement;
import support.DisplayInfoCallback;
import support.Gate;
import support.Listener;
import support.LockController;
import support.LooperHandler;
import support.NetworkReceiver;
import support.NetworkTypeWatcher;
import support.ValueDispatcher;
import support.ValueTask;
import sync.Holder;
import text.CueList;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.legend.player.GuideActivity;
import tv.legend.player.MainActivity;
import tv.legend.player.TvLoginActivity;
import tv.legend.player.VodDetailActivity;

/**
 * Deferred task that runs one of several small actions, chosen by {@link #type}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run(); every value from 0 to 28 has its own case, and any other value
     * reaches the default branch, which reports a playback error event.
     */
    public final int type;
    /**
     * Object the action works on; its runtime class must be the one the chosen case casts it to.
     */
    public final Object target;
    /**
     * Second input of the action, cast per case; some cases accept null, e.g. type 7 skips the
     * leave request when it is null and type 0 passes it on unchanged.
     */
    public final Object argument;

    /**
     * Fixes the type at 15 whatever the third argument, so run() stores the format as the
     * playback's video format and sends an analytics event.
     */
    public DispatchTask(androidx.media3.exoplayer.video.n0_2 consumer, Format format,
                        ReuseEvaluation taskType) {
        this.type = 15;
        this.target = consumer;
        this.argument = format;
    }

    /**
     * Runs only the case chosen by type; nothing here catches exceptions, so a failed cast or call
     * propagates to whatever thread runs the task.
     */
    @Override
    public final void run() {
            switch (type) {
                // Releases the held Wi-Fi lock; a type 24 task runs this on its own worker thread,
                // and synchronizing on the holder keeps the flag check and the release together
                // against other code locking the same holder.
                case 25: {
                    Holder wifiLockMgr = (Holder) target;
                    AtomicBoolean shouldHold = (AtomicBoolean) argument;
                    synchronized (wifiLockMgr) {
                        // With the flag false nothing is released, so clearing the flag before
                        // this runs leaves the lock held.
                        if (shouldHold.get()) {
                            WifiManager.WifiLock lock = (WifiManager.WifiLock) wifiLockMgr.value;
                            // The holder may not carry a lock yet; null is skipped.
                            if (lock != null) {
                                lock.release();
                            }
                        }
                    }
                    break;
                }
                // Forwards the error event to the object kept in the holder.
                case 12: {
                    Holder listener = (Holder) target;
                    ErrorEvent error = (ErrorEvent) argument;
                    ((androidx.media3.exoplayer.video.g_2) listener.value).i.d(error);
                    break;
                }
                // Asks the playback controller to reopen after a timestamp jump, with the
                // exception's class in the reason; e.g. an IllegalStateException gives "timestamps
                // jumped (IllegalStateException)".
                case 6: {
                    PlaybackController pc = (PlaybackController) target;
                    Exception e = (Exception) argument;
                    // A released controller is not reopened, and a reopen already in progress is
                    // not started again.
                    if (!pc.released && !pc.reopening) {
                        pc.reopen("timestamps jumped (" + e.getClass().getSimpleName() + ")");
                    }
                    break;
                }
                case 8: {
                    GuideSidePanel panel = (GuideSidePanel) target;
                    View child = (View) argument;
                    // Scrolls the side panel so the child sits 200 scaled pixels below the visible
                    // top; e.g. top 500 with scale 1.5 gives 500 - 300 = 200.
                    int scrollAmt = (int)(200 * panel.scale);
                    int targetY = child.getTop() - scrollAmt;
                    // Clamped at 0, so a child near the top never requests a negative scroll.
                    panel.scrollView.smoothScrollTo(0, targetY >= 0 ? targetY : 0);
                    break;
                }
                case 9: {
                    ChannelActionsPanel panel2 = (ChannelActionsPanel) target;
                    View child = (LinearLayout) argument;
                    // Same scheme as type 8 with a 160-pixel offset scaled by density; e.g. top
                    // 100 at density 2 gives 100 - 320 = -220, clamped to 0.
                    int scrollAmt = (int)(160 * panel2.density);
                    int targetY = child.getTop() - scrollAmt;
                    panel2.scroll.smoothScrollTo(0, targetY >= 0 ? targetY : 0);
                    break;
                }
                case 10: {
                    TvLoginActivity loginAct = (TvLoginActivity) target;
                    View deviceCodeBtn = (View) argument;
                    // The button takes focus only when nothing in the activity holds focus, so a
                    // focus the user already chose is kept.
                    if (loginAct.getCurrentFocus() == null) {
                        deviceCodeBtn.requestFocus();
                    }
                    break;
                }
                case 11: {
                    VodDetailActivity vdAct = (VodDetailActivity) target;
                    View playBtn = (View) argument;
                    // With no current focus the play button takes it directly; otherwise it takes
                    // it only when the focused view's parent is the actions row.
                    if (vdAct.getCurrentFocus() != null) {
                        View currentFocus = vdAct.getCurrentFocus();
                        ViewParent parent = currentFocus != null ? currentFocus.getParent() : null;
                        // only move focus when it is still inside the actions row
                        if (!Objects.equals(parent, vdAct.actions)) {
                            break;
                        }
                    }
                    playBtn.requestFocus();
                    break;
                }
                case 0: {
                    Listener listener = (Listener) target;
                    Object arg = argument;
                    // Hands the argument to the listener unchanged, whatever its class.
                    listener.accept(arg);
                    break;
                }
                // Starts a thread named ExoPlayer:WifiLockManager that runs a type 25 task on the
                // controller's lock holder with the same flag, so the release happens off the
                // calling thread; with the flag false no thread is started.
                case 24: {
                    LockController controller = (LockController) target;
                    AtomicBoolean shouldAcquire = (AtomicBoolean) argument;
                    Holder wifiLockMgr = (Holder) controller.lock;
                    if (shouldAcquire.get()) {
                        new Thread(new DispatchTask(wifiLockMgr, shouldAcquire, 25), "ExoPlayer:WifiLockManager").start();
                    }
                    break;
                }
                // Wake-lock counterpart of type 25: releases the holder's lock under the holder's
                // monitor, only while the flag is set and a lock is present.
                case 23: {
                    Holder wakeLockMgr = (Holder) target;
                    AtomicBoolean shouldHold = (AtomicBoolean) argument;
                    synchronized (wakeLockMgr) {
                        if (shouldHold.get()) {
                            PowerManager.WakeLock lock = (PowerManager.WakeLock) wakeLockMgr.value;
                            if (lock != null) {
                                lock.release();
                            }
                        }
                    }
                    break;
                }
                // Wake-lock counterpart of type 24: starts a thread named
                // ExoPlayer:WakeLockManager running a type 23 task, only when the flag is set.
                case 22: {
                    LockController controller = (LockController) target;
                    AtomicBoolean shouldAcquire = (AtomicBoolean) argument;
                    Holder wakeLockMgr = (Holder) controller.lock;
                    if (shouldAcquire.get()) {
                        new Thread(new DispatchTask(wakeLockMgr, shouldAcquire, 23), "ExoPlayer:WakeLockManager").start();
                    }
                    break;
                }
                case 14: {
                    androidx.media3.exoplayer.video.n0_2 dispatcher = (androidx.media3.exoplayer.video.n0_2) target;
                    DecoderStats stats = (DecoderStats) argument;
                    androidx.media3.exoplayer.video.o0_2 videoListener = dispatcher.b;
                    // Casts the dispatcher's b field to PlayerListener and forwards the decoder
                    // stats to its playback's stats listener through Holder.forward.
                    Holder.forward(((PlayerListener) videoListener).playback.statsListener, stats);
                    break;
                }
                case 1: {
                    CueSink audioSink = (CueSink) target;
                    CueList cues = (CueList) argument;
                    // Delivers the cue list to the sink's onCues.
                    audioSink.onCues(cues);
                    break;
                }
                case 18: {
                    ValueDispatcher handler = (ValueDispatcher) target;
                    ValueTransform transform = (ValueTransform) argument;
                    // Applies the transform to the dispatcher's current value and stores the
                    // result before posting, so a later transform starts from the new value even
                    // when the post is skipped.
                    Object value = handler.value;
                    value = transform.apply(value);
                    handler.value = value;
                    ValueTask task = new ValueTask(handler, value, 1);
                    LooperHandler looper = (LooperHandler) handler.looperHandler;
                    // Posts a ValueTask built with 1 only while the looper's thread is alive; once
                    // that thread has ended, the new value is stored but not delivered.
                    if (looper.handler.getLooper().getThread().isAlive()) {
                        looper.post(task);
                    }
                    break;
                }
                case 19: {
                    NetworkTypeWatcher guard = (NetworkTypeWatcher) target;
                    Context ctx = (Context) argument;
                    // Registers a NetworkReceiver, built with 0 and the watcher, for
                    // CONNECTIVITY_CHANGE broadcasts, so connectivity changes reach the watcher.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    ctx.registerReceiver(new NetworkReceiver(0, guard), filter);
                    break;
                }
                case 20: {
                    NetworkReceiver receiver = (NetworkReceiver) target;
                    Context ctx = (Context) argument;
                    NetworkTypeWatcher guard = (NetworkTypeWatcher) receiver.owner;
                    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
                    // Computes a code for the watcher: 0 when there is no connectivity service or
                    // the lookup throws SecurityException, 1 when there is no active network or it
                    // is not connected, otherwise a code chosen from the platform type and
                    // subtype.
                    int networkType = 0;
                    if (cm != null) {
                        NetworkInfo ni = null;
                        boolean permitted = true;
                        try {
                            ni = cm.getActiveNetworkInfo();
                        } catch (SecurityException e) {
                            // without the permission the type stays unknown
                            permitted = false;
                        }
                        if (permitted) {
                            if (ni == null || !ni.isConnected()) {
                                networkType = 1;
                            } else {
                                // Types 0, 4 and 5 are refined by subtype; types 1, 6 and 9 map
                                // directly, and any other type gives 8.
                                switch (ni.getType()) {
                                    case 1: networkType = 2; break;
                                    case 0: case 4: case 5:
                                        // E.g. subtype 13 gives 5, subtype 2 gives 3, subtype 18
                                        // gives 2, and an unlisted subtype gives 6.
                                        switch (ni.getSubtype()) {
                                            case 1: case 2: networkType = 3; break;
                                            case 15: case 14: case 12: case 4: case 5: case 6: case 7:
                                            case 9: case 10: case 11: case 3: case 8: case 17:
                                                networkType = 4; break;
                                            case 13: networkType = 5; break;
                                            case 18: networkType = 2; break;
                                            // Subtype 20 gives 9 only on API 29 and later; on
                                            // older releases the code stays 0.
                                            case 20:
                                                if (Build.VERSION.SDK_INT >= 29) networkType = 9;
                                                break;
                                            default:
                                                networkType = 6;
                                        }
                                        break;
                                    case 6: networkType = 5; break;
                                    case 9: networkType = 7; break;
                                    default: networkType = 8;
                                }
                            }
                        }
                    }
                    // On API 31 and later a code of 5 goes to a DisplayInfoCallback registered on
                    // the watcher's executor instead of straight to update; if registering or
                    // unregistering throws a RuntimeException, the watcher is updated with 5
                    // directly.
                    if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                        try {
                            TelephonyManager tm = (TelephonyManager) ctx.getSystemService("phone");
                            DisplayInfoCallback callback = new DisplayInfoCallback(guard);
                            tm.registerTelephonyCallback(guard.executor, callback);
                            tm.unregisterTelephonyCallback(callback);
                        } catch (RuntimeException e) {
                            guard.update(5);
                        }
                    } else {
                        // Every other code, and code 5 before API 31, reaches the watcher
                        // unchanged.
                        guard.update(networkType);
                    }
                    break;
                }
                case 21: {
                    AbstractFuture loader = (FluentFuture) target;
                    Future future = (Future) argument;
                    // Passes cancellation from the outer future to the inner one; false means a
                    // running computation is not interrupted, and an outer future that is not
                    // cancelled leaves the inner one alone.
                    if (loader.isCancelled()) {
                        future.cancel(false);
                    }
                    break;
                }
                case 26: {
                    Playback session = (Playback) target;
                    InfoUpdate cmd = (InfoUpdate) argument;
                    // Counts down the acknowledgements still owed; the timeline and playback-info
                    // update below runs only when the count reaches exactly 0, so earlier updates
                    // only accumulate discontinuity state.
                    session.pendingAcks -= cmd.acks;
                    // The flag stays set across updates until the count reaches 0, so a
                    // discontinuity in any update of the batch is reported, with the reason of the
                    // last update that carried one.
                    if (cmd.hasDiscontinuity) {
                        session.discontinuityReason = cmd.discontinuityReason;
                        session.hasPendingDiscontinuity = true;
                    }
                    if (session.pendingAcks == 0) {
                        MediaTimeline newTimeline = ((Request) cmd.info).timeline;
                        // When the timeline goes from non-empty to empty, the masking index
                        // becomes -1 and the masking position 0.
                        if (!session.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                            session.maskingIndex = -1;
                            session.maskingPositionMs = 0;
                        }
                        if (!newTimeline.isEmpty()) {
                            // A non-empty timeline is cast to CompositeTimeline and must have one
                            // child per source holder; each holder receives the child at its own
                            // index, and a count mismatch fails the state check.
                            List children = Arrays.asList(((CompositeTimeline) newTimeline).timelines);
                            AppUtil.checkStateUnchecked(children.size() == session.sourceHolders.size());
                            for (int i = 0; i < children.size(); i++) {
                                ((SourceHolder) session.sourceHolders.get(i)).timeline = (MediaTimeline) children.get(i);
                            }
                        }
                        boolean positionDiscontinuity = true;
                        int index;
                        long positionDiscontinuityPositionMs;
                        if (session.hasPendingDiscontinuity) {
                            boolean bothEmpty = ((Request) cmd.info).timeline.isEmpty() && session.playbackInfo.timeline.isEmpty();
                            boolean samePeriod = ((Request) cmd.info).periodKey.sameAs(session.playbackInfo.periodKey);
                            boolean samePosition = ((Request) cmd.info).requestedPosition == session.playbackInfo.discontinuityPosition;
                            // No position discontinuity is reported when both timelines are empty,
                            // or when the period key and the requested position both equal those
                            // of the current playback info.
                            if (bothEmpty || samePeriod && samePosition) {
                                positionDiscontinuity = false;
                            }
                            if (positionDiscontinuity) {
                                index = session.getCurrentIndex();
                                long positionMs;
                                // For a non-ad period the reported position adds the period's
                                // offset in the new timeline, e.g. requested 5000 with offset 2000
                                // gives 7000; ad periods and empty timelines use the requested
                                // position as is.
                                if (!newTimeline.isEmpty() && !((Request) cmd.info).periodKey.isAd()) {
                                    Request req = (Request) cmd.info;
                                    MediaPeriodKey key = req.periodKey;
                                    long requested = req.requestedPosition;
                                    Object uid = key.uid;
                                    PeriodInfo period = session.period;
                                    // Fills the session's shared PeriodInfo in place, so its
                                    // offset is read right afterwards.
                                    newTimeline.getPeriod(uid, period);
                                    positionMs = requested + period.offset;
                                } else {
                                    positionMs = ((Request) cmd.info).requestedPosition;
                                }
                                positionDiscontinuityPositionMs = positionMs;
                            } else {
                                index = -1;
                                // Long.MIN_VALUE + 1 is passed when no discontinuity position
                                // applies, together with index -1.
                                positionDiscontinuityPositionMs = -9223372036854775807L;
                            }
                        } else {
                            index = -1;
                            positionDiscontinuity = false;
                            positionDiscontinuityPositionMs = -9223372036854775807L;
                        }
                        // Cleared before updatePlaybackInfo, so the next batch starts with no
                        // pending discontinuity.
                        session.hasPendingDiscontinuity = false;
                        session.updatePlaybackInfo((Request) cmd.info, 1, positionDiscontinuity,
                            session.discontinuityReason, positionDiscontinuityPositionMs, index, false);
                    }
                    break;
                }
                case 27: {
                    MetricsReporter trace = (MetricsReporter) target;
                    TrackChangeEvent event = (TrackChangeEvent) argument;
                    // Forwards the track change event to the reporter's metrics session.
                    trace.session.reportTrackChangeEvent(event);
                    break;
                }
                case 28: {
                    MetricsReporter trace = (MetricsReporter) target;
                    NetworkEvent event = (NetworkEvent) argument;
                    // Forwards the network event to the reporter's metrics session.
                    trace.session.reportNetworkEvent(event);
                    break;
                }
                // Reached by any type outside 0 to 28; the argument must then be a
                // PlaybackErrorEvent, reported to the reporter's metrics session.
                default: {
                    MetricsReporter trace = (MetricsReporter) target;
                    PlaybackErrorEvent event = (PlaybackErrorEvent) argument;
                    trace.session.reportPlaybackErrorEvent(event);
                    break;
                }
                case 13: {
                    androidx.media3.exoplayer.video.n0_2 dispatcher = (androidx.media3.exoplayer.video.n0_2) target;
                    ErrorEvent error = (ErrorEvent) argument;
                    androidx.media3.exoplayer.video.o0_2 videoListener = dispatcher.b;
                    Playback playback = ((PlayerListener) videoListener).playback;
                    // Keeps the error as the playback's last error event, then sends it to the
                    // listeners as event 25 wrapped in an ErrorEventTask.
                    playback.lastErrorEvent = error;
                    playback.listeners.sendEvent(25, new ErrorEventTask(error));
                    break;
                }
                case 16: {
                    Ref source = (Ref) target;
                    SteeringUpdate update = (SteeringUpdate) argument;
                    Ref callbackRef = ((SteeringSource) source.value).callbackRef;
                    PathwayController controller = (PathwayController) callbackRef.value;
                    // The pathway controller must have been started, otherwise this state check
                    // fails before any clone is applied.
                    AppUtil.checkStateUnchecked(controller.started);
                    ImmutableList clones = update.clones;
                    HashSet pathwayIds = controller.pathwayIds;
                    UnmodifiableListIterator cursor = clones.listIterator(0);
                    while (cursor.hasNext()) {
                        PathwayClone clone = (PathwayClone) cursor.next();
                        String baseId = clone.baseId;
                        UriReplacement replacement = clone.replacement;
                        String cloneId = clone.id;
                        // clone only pathways whose base is known and which are not cloned yet
                        if (pathwayIds.contains(baseId) && !pathwayIds.contains(cloneId)) {
                            // Per variant, collects the clone URI and the base URI it came from,
                            // appended in the same order.
                            ImmutableList.Builder newUris = ImmutableList.builderWithExpectedSize(4);
                            ImmutableList.Builder oldUris = ImmutableList.builderWithExpectedSize(4);
                            ImmutableList variants = controller.variants;
                            ImmutableMap perVariantUris = replacement.perVariantUris;
                            int size = variants.size();
                            int i = 0;
                            while (i < size) {
                                Object item = variants.get(i);
                                i++;
                                Variant variant = (Variant) item;
                                Uri uri = (Uri) variant.uris.get(baseId);
                                String stableId = variant.info.stableId;
                                // Each variant must already have a URI for the base pathway; a
                                // missing one throws NullPointerException.
                                Objects.requireNonNull(uri);
                                Uri cloneUri;
                                // A URI given for the variant's stable id takes precedence;
                                // otherwise the base URI is rewritten by the replacement rules.
                                if (perVariantUris.containsKey(stableId)) {
                                    cloneUri = (Uri) perVariantUris.get(stableId);
                                    Objects.requireNonNull(cloneUri);
                                } else {
                                    cloneUri = PathwayController.replaceUri(uri, replacement).build();
                                }
                                // Only non-null clone URIs are kept, and both lists grow together,
                                // so index j of one pairs with index j of the other.
                                if (cloneUri != null) {
                                    newUris.add(cloneUri);
                                    oldUris.add(uri);
                                }
                            }
                            // The same URI lists go to addClones for the video, audio and subtitle
                            // lists.
                            PathwayController.addClones(clone, controller.videos, newUris, oldUris);
                            PathwayController.addClones(clone, controller.audios, newUris, oldUris);
                            PathwayController.addClones(clone, controller.subtitles, newUris, oldUris);
                            // Recording the clone id makes a repeated clone in this or a later
                            // update skip at the check above.
                            pathwayIds.add(cloneId);
                            Ref trackerRef = controller.trackerRef;
                            // With a playlist tracker attached, each clone URI is registered under
                            // the playlist group of its base URI.
                            if (trackerRef != null) {
                                ImmutableList added = newUris.build();
                                ImmutableList originals = oldUris.build();
                                HashMap groupsByUri = ((PlaylistTracker) trackerRef.value).groupsByUri;
                                AppUtil.checkStateUnchecked(added.size() == originals.size());
                                for (int j = 0; j < added.size(); j++) {
                                    PlaylistGroup group = (PlaylistGroup) groupsByUri.get(originals.get(j));
                                    Uri uri = (Uri) added.get(j);
                                    // The group's variant gets the clone URI under the clone id;
                                    // an existing entry for that URI gains the clone id, otherwise
                                    // a new entry is created, and the URI is then mapped to the
                                    // same group.
                                    group.variant.uris.put(cloneId, uri);
                                    HashMap entries = group.entries;
                                    PlaylistEntry entry = (PlaylistEntry) entries.get(uri);
                                    if (entry == null) {
                                        entries.put(uri, new PlaylistEntry(group.tracker, uri, cloneId));
                                    } else {
                                        entry.ids.add(cloneId);
                                    }
                                    groupsByUri.put(uri, group);
                                }
                            }
                        }
                    }
                    // Stores the steering data and refreshes even when no clone was added, passing
                    // Long.MIN_VALUE + 1 to refresh.
                    controller.steeringData = update.data;
                    controller.refresh(-9223372036854775807L);
                    break;
                }
                case 17: {
                    Context ctx = (Context) target;
                    Gate impl = (Gate) argument;
                    // Stores the audio service in the static AppUtil.audioManager before opening
                    // the gate, so the gate opens only after the field is set.
                    AppUtil.audioManager = (AudioManager) ctx.getSystemService("audio");
                    impl.open();
                    break;
                }
                case 15: {
                    androidx.media3.exoplayer.video.n0_2 dispatcher = (androidx.media3.exoplayer.video.n0_2) target;
                    Format format = (Format) argument;
                    androidx.media3.exoplayer.video.o0_2 videoListener = dispatcher.b;
                    Playback playback = ((PlayerListener) videoListener).playback;
                    // Stores the new video format on the playback and sends an analytics event
                    // with id 1017 at the collector's current event time.
                    playback.videoFormat = format;
                    EventCollector collector = playback.collector;
                    collector.send(collector.currentEventTime(), 1017, new AnalyticsEvent(20));
                    break;
                }
                case 2: {
                    GuideActivity guide = (GuideActivity) target;
                    GuideAction action = (GuideAction) argument;
                    // Only an unmoved guide is shown (hidden instead when fullscreen), reset to
                    // full alpha and zero vertical offset, and then has the action run; a moved
                    // guide skips the action too.
                    if (!guide.guideMoved) {
                        guide.guide.setVisibility(guide.fullscreen ? View.GONE : View.VISIBLE);
                        guide.guide.setAlpha(1f);
                        guide.guide.setTranslationY(0f);
                        action.invoke();
                    }
                    break;
                }
                case 3: {
                    MenuHolder menu = (MenuHolder) target;
                    TextView item = (TextView) argument;
                    // Scroll to center item
                    int viewH = menu.scrollView.getHeight();
                    // E.g. item top 600, item height 40 and view height 400 give 600 - 200 + 20 =
                    // 420; a negative result is clamped to 0.
                    int scrollTo = item.getTop() - viewH / 2 + item.getHeight() / 2;
                    menu.scrollView.smoothScrollTo(0, scrollTo >= 0 ? scrollTo : 0);
                    break;
                }
                case 4: {
                    MainActivity act = (MainActivity) target;
                    EditText editText = (EditText) argument;
                    InputMethodManager imm = (InputMethodManager) act.getSystemService("input_method");
                    // Asks the input method manager to show the soft keyboard for the edit text.
                    imm.showSoftInput(editText, 1);
                    break;
                }
                case 5: {
                    GuideTabBar bar = (GuideTabBar) target;
                    View selected = (View) argument;
                    // Scrolls horizontally so the selected tab sits 120 density-scaled pixels from
                    // the left edge; e.g. left 400 at density 2 gives 160, and negative results
                    // clamp to 0.
                    int pad = (int)(120 * bar.density);
                    int scrollTo = selected.getLeft() - pad;
                    bar.scrollView.smoothScrollTo(scrollTo >= 0 ? scrollTo : 0, 0);
                    break;
                }
                case 7: {
                    String serverUrl = (String) target;
                    String offlinePath = (String) argument;
                    // Sends an offline ping to the server URL, then a leave request for the path
                    // only when one is given.
                    PresenceClient.sendPing("offline", serverUrl);
                    if (offlinePath != null) {
                        PresenceClient.request("leave", offlinePath);
                    }
                    break;
                }
            }
        }

    /**
     * General constructor; the caller picks the type, which must match the classes its case casts
     * the target and argument to.
     */
    public DispatchTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }
    }
