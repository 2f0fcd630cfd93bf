/*
 * Runs one small player, session, DRM or playlist task, chosen by kind, with target as the object
 * acted on and argument as the value that task needs. Each branch of run() casts both fields to
 * the types it expects, so a mismatched pair fails with a ClassCastException when the task runs,
 * not when it is built. The tasks report playback metrics and state events, and forward audio
 * events to a player's listeners and analytics collector. Others follow audio routing changes,
 * attach a player to a session and answer custom commands. The rest acquire DRM sessions and
 * refresh HLS playlists. Kind 6 hands off to kind 7 by posting a new instance to the routing
 * listener's handler.
 */
package app.player.dispatch;

import common.EventAction;
import common.PeriodId;
import common.RoutingListener;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;

import analytics.MetricsReporter;
import audio.AudioCapabilities;
import audio.AudioEventDispatcher;
import audio.AudioOutput;
import audio.CapabilitiesReceiver;
import audio.Navigator;
import audio.RoutingCallback;

import app.util.AppUtil;

import compat.CompatHelper;
import compat.SessionCompat;

import concurrent.PendingResult;

import drm.SessionManager;
import drm.SessionReference;

import hls.PlaylistEntry;
import hls.PlaylistLoader;
import hls.PlaylistSource;
import hls.SegmentQueue;

import media.AudioAttributes;
import tracks.Format;
import media.MediaMetadata;
import tracks.TrackGroups;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import player.AudioTrackInfo;
import player.ComponentListener;
import player.DecoderStats;
import player.Playback;
import player.ReuseEvaluation;

import selection.TrackSelection;

import session.Browser;
import session.LegacyStub;
import session.PlayerInfo;
import session.RequestHolder;
import session.SessionEvent;
import session.SessionPlayerListener;
import session.SessionStub;
import session.View2;

import support.Holder;

import l.Subtitles;

import tracker.PlaylistRefresher;
import tracker.PlaylistState;

import util.AspectMath;
import m.Log2;
import playback.dispatch.AnalyticsCollector;
import playback.dispatch.EventTime;
import playback.dispatch.SimpleEvent;

/**
 * All three fields are final and set only in the constructors, so posting the same instance twice
 * runs the same branch with the same pair both times.
 */
public final class PlaybackTaskRunnable implements Runnable {

    // Object the task works on.
    public final Object target;
    // Value handed to the task.
    public final Object argument;
    // Selects which task run() performs.
    public final int kind;

    /**
     * Stores the pair without checks; any kind outside 0 to 14 runs the default playlist-refresh
     * branch, so the pair must then be a PlaylistRefresher and a Uri.
     */
    public PlaybackTaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Fixes kind 9, so run() executes the given task directly on the thread that runs this one.
     */
    public PlaybackTaskRunnable(SessionStub session, Browser browser, Runnable task) {
        this.kind = 9;
        this.target = session;
        this.argument = task;
    }

    /**
     * Fixes kind 4, which stores the format as the player's current audio format when run.
     */
    public PlaybackTaskRunnable(AudioEventDispatcher dispatcher, Format format, ReuseEvaluation evaluation) {
        this.kind = 4;
        this.target = dispatcher;
        this.argument = format;
    }

    @Override // Runnable
    public final void run() {
        // Every branch ends with a return, so no case falls through into the next.
        switch (this.kind) {
            case 0: {
                MetricsReporter reporter = (MetricsReporter) this.target;
                PlaybackMetrics metrics = (PlaybackMetrics) this.argument;
                // Forwards the metrics unchanged to the reporter's playback session on whichever
                // thread runs this task.
                reporter.playbackSession.reportPlaybackMetrics(metrics);
                return;
            }
            case 1: {
                MetricsReporter reporter = (MetricsReporter) this.target;
                PlaybackStateEvent stateEvent = (PlaybackStateEvent) this.argument;
                reporter.playbackSession.reportPlaybackStateEvent(stateEvent);
                return;
            }
            case 2: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                AudioTrackInfo trackInfo = (AudioTrackInfo) this.argument;
                Navigator listener = dispatcher.listener;
                String info = AspectMath.deviceInfo;
                // Reaches the owning player through the dispatcher's listener, which must be a
                // ComponentListener, and dispatches the track info to that player's audio
                // listeners.
                CompatHelper.dispatch(((ComponentListener) listener).player.audioListeners, trackInfo);
                return;
            }
            case 3: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                Exception error = (Exception) this.argument;
                Navigator listener = dispatcher.listener;
                String info = AspectMath.deviceInfo;
                AnalyticsCollector collector = ((ComponentListener) listener).player.analyticsCollector;
                // The event time is computed once and used both as the send time and inside the
                // EventAction payload, so the two agree.
                EventTime eventTime = collector.readingEventTime();
                collector.sendEvent(eventTime, 1014, new EventAction(eventTime, error, 26));
                return;
            }
            case 4: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                Format format = (Format) this.argument;
                Navigator listener = dispatcher.listener;
                String info = AspectMath.deviceInfo;
                Playback player = ((ComponentListener) listener).player;
                // The format is stored before the analytics event is sent, so anything reading
                // audioFormat while that event is handled already sees the new value.
                player.audioFormat = format;
                AnalyticsCollector collector = player.analyticsCollector;
                collector.sendEvent(collector.readingEventTime(), 1009, new SimpleEvent(23));
                return;
            }
            case 5: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                // Waits for pending updates of the decoder statistics.
                synchronized ((DecoderStats) this.argument) {}
                Navigator listener = dispatcher.listener;
                String info = AspectMath.deviceInfo;
                Playback player = ((ComponentListener) listener).player;
                AnalyticsCollector collector = player.analyticsCollector;
                // Unlike the other audio branches, the event time comes from the period the queue
                // tracker reports as playing rather than from the reading period.
                collector.sendEvent(collector.periodEventTime((PeriodId) collector.queueTracker.playingPeriod), 1013,
                        new SimpleEvent(18));
                // Clears the format set by kind 4 only after reporting, so the player holds no
                // audio format until kind 4 runs again.
                player.audioFormat = null;
                return;
            }
            case 6: {
                RoutingListener routingListener = (RoutingListener) this.target;
                // When the AudioRouting argument has no routed device, nothing is posted and the
                // stored device stays as it was.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                // Posting to the listener's handler moves the capability update onto that
                // handler's thread instead of the routing callback's thread.
                if (routedDevice != null) {
                    ((Handler) routingListener.handler).post(new PlaybackTaskRunnable(routingListener, routedDevice, 7));
                }
                return;
            }
            case 7: {
                RoutingListener routingListener = (RoutingListener) this.target;
                AudioDeviceInfo info = (AudioDeviceInfo) this.argument;
                // Does nothing once the routing callback is gone, or when the audio output has no
                // capabilities receiver.
                if ((RoutingCallback) routingListener.callback != null) {
                    CapabilitiesReceiver receiver =
                            ((AudioOutput) ((Holder) routingListener.owner).value).capabilitiesReceiver;
                    // Skips devices equal to the one already recorded, so repeated routing
                    // callbacks for one device do not recompute capabilities.
                    if (receiver != null && !info.equals(receiver.routedDevice)) {
                        receiver.routedDevice = info;
                        Context context = receiver.context;
                        AudioAttributes audioAttributes = receiver.audioAttributes;
                        List devices = receiver.getDevices();
                        TrackSelection defaults = AudioCapabilities.defaults;
                        // Registering a null receiver for the sticky HDMI audio plug action
                        // returns the last matching broadcast or null without subscribing;
                        // fromIntent combines it with the attributes, the new device and the
                        // device list.
                        receiver.onCapabilitiesChanged(AudioCapabilities.fromIntent(context,
                                context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                                audioAttributes, info, devices));
                    }
                }
                return;
            }
            case 8:
                ((Session) this.target).handle((RequestHolder) this.argument);
                return;
            case 9: {
                SessionStub session = (SessionStub) this.target;
                Runnable task = (Runnable) this.argument;
                // Dereferences the session so a null target throws before the task runs.
                session.getClass();
                task.run();
                return;
            }
            case 10: {
                SessionStub session = (SessionStub) this.target;
                View2 player = (View2) this.argument;
                LegacyStub legacyStub = session.legacyStub;
                // The player and its listener are installed before the legacy callback and state
                // snapshot, so events the new listener receives already find session.player set.
                session.player = player;
                SessionPlayerListener playerListener = new SessionPlayerListener(session, player);
                player.addListener(playerListener);
                session.playerListener = playerListener;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A RemoteException from the legacy callback is logged and the rest of the
                    // setup still runs.
                    legacyStub.controllerCallback.onPlayerChanged(0, player);
                } catch (RemoteException e) {
                    Log2.error("MediaSessionImpl", "Exception in using media1 API", e);
                }
                ((SessionCompat) legacyStub.sessionHolder.impl).session.setActive(true);
                // Snapshots the player's state; each getter guarded by isCommandAvailable runs
                // only when that command is offered, otherwise a neutral value is stored: empty
                // metadata, cues or tracks, volume 1.0, default attributes, device volume 0, not
                // muted.
                session.playerInfo = new PlayerInfo(player.getPlayerError(), 0, player.createSessionPositionInfo(),
                        player.createPositionInfo(), player.createPositionInfo(), 0, player.getPlaybackParameters(),
                        player.getRepeatMode(), player.getShuffleModeEnabled(), player.getVideoSize(),
                        player.getTimeline(), 0,
                        player.isCommandAvailable(18) ? player.getPlaylistMetadata() : MediaMetadata.EMPTY,
                        player.isCommandAvailable(22) ? player.getVolume() : 1.0F, 1.0F,
                        player.isCommandAvailable(21) ? player.getAudioAttributes() : AudioAttributes.DEFAULT, 0,
                        player.isCommandAvailable(28) ? player.getCurrentCues() : Subtitles.EMPTY,
                        player.getDeviceInfo(), player.isCommandAvailable(23) ? player.getDeviceVolume() : 0,
                        player.isCommandAvailable(23) && player.isDeviceMuted(), player.getPlayWhenReady(), 1,
                        player.getPlaybackSuppressionReason(), player.getPlaybackState(), player.isPlaying(),
                        player.isLoading(), player.getMediaMetadata(), player.getSeekBackIncrement(),
                        player.getSeekForwardIncrement(), player.getMaxSeekToPreviousPosition(),
                        player.isCommandAvailable(30) ? player.getCurrentTracks() : TrackGroups.EMPTY,
                        player.getTrackSelectionParameters());
                // Available commands are copied last, after playerInfo holds the new player's
                // state.
                session.setAvailableCommands(player.getAvailableCommands());
                return;
            }
            case 11: {
                PendingResult pending = (PendingResult) this.target;
                ResultReceiver receiver = (ResultReceiver) this.argument;
                SessionEvent result;
                try {
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // Reads the pending value directly; a null result fails the checkNotNull
                    // below.
                    result = (SessionEvent) pending.value;
                    AppUtil.checkNotNull(result, "SessionResult must not be null");
                } catch (CancellationException e) {
                    Log2.warn("MediaSessionLegacyStub", "Custom command cancelled", e);
                    // Cancellation is answered with result code 1 and failure with -1, so in both
                    // cases the receiver still gets a reply.
                    result = new SessionEvent(1);
                } catch (ExecutionException | InterruptedException e) {
                    Log2.warn("MediaSessionLegacyStub", "Custom command failed", e);
                    result = new SessionEvent(-1);
                }
                // Sends the code and extras of whichever SessionEvent was chosen above.
                receiver.send(result.resultCode, result.extras);
                return;
            }
            case 12: {
                SessionReference reference = (SessionReference) this.target;
                Format format = (Format) this.argument;
                SessionManager manager = reference.manager;
                // Acquires only while the manager's prepare count is nonzero and the reference is
                // unreleased, since either can change between posting this task and running it.
                if (manager.prepareCount != 0 && !reference.released) {
                    Looper looper = manager.playbackLooper;
                    // Dereferences the looper so a missing playback looper throws before any
                    // session is acquired.
                    looper.getClass();
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false);
                    // The reference joins the manager's list only after its session is acquired.
                    manager.references.add(reference);
                }
                return;
            }
            case 13: {
                SegmentQueue queue = (SegmentQueue) this.target;
                String key = (String) this.argument;
                // Checks the queue's started flag before its keys are touched; removing a key that
                // is not pending changes nothing.
                AppUtil.checkStateUnchecked(queue.started);
                queue.pendingKeys.remove(key);
                // Rescheduling happens only while a task is active; with no active task, removing
                // the key is the whole effect.
                if (queue.activeTask != null) {
                    queue.reschedule(-9223372036854775807L);
                }
                return;
            }
            case 14: {
                PlaylistLoader loader = (PlaylistLoader) this.target;
                PlaylistEntry entry = (PlaylistEntry) this.argument;
                Holder holder = loader.holder;
                Uri uri = entry.uri;
                // Looks up the playlist state by the entry's URI in the tracker's bundles; a URI
                // the tracker does not hold is ignored.
                PlaylistState state = (PlaylistState) ((PlaylistSource) holder.value).tracker.bundles.get(uri);
                if (state != null) {
                    PlaylistState.refresh(state, uri, true);
                }
                return;
            }
            default: {
                PlaylistRefresher refresher = (PlaylistRefresher) this.target;
                Uri uri = (Uri) this.argument;
                // Clears loadPending whether or not a load follows below.
                refresher.loadPending = false;
                // Loads only when this refresher's URL is the tracker's primary URL or
                // forceRefresh is set; for example, a refresher for another playlist with
                // forceRefresh false just clears its flag.
                if (refresher.url.equals(refresher.tracker.primaryUrl) || refresher.forceRefresh) {
                    refresher.load(uri);
                }
                return;
            }
        }
    }
}
