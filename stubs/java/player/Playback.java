package player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.player.dispatch.StreamSourceFactory;
import common.ErrorEvent;
import common.PeriodInfo;
import http.HttpSourceFactory;
import selection.PlaybackState;
import selection.PlaybackStateBuilder;
import tracks.Format;
import tracks.TrackGroupArray;
import tracks.TrackGroups;

/**
 * Stand-in for the media engine's player (ExoPlayer): it opens the stream URL over HTTP on its
 * playback thread and keeps play and pause, the position, the duration, the tracks and the
 * listeners; it decodes and renders nothing.
 */
public class Playback {
    // The first commit's R8 names of the player's parts, as PlaybackController.release and the
    // watchdogs read them. m_3 and listeners are one listener set.
    public final Context e;
    public final m.t_2 m_3;
    public final m.t_2 listeners;
    public final r.g_2 s;
    public final support.LockController y = new support.LockController();
    public final support.LockController z = new support.LockController();
    public final support.LockController A = new support.LockController();
    public a0.d_2 E;
    public final m.g0_2 D;
    public final q.i0_2 l_3;
    public final m.k0_2 j_3;
    public final e0.f_2 u;
    public q.c1_2 p0;
    public Surface U;
    public l.Subtitles e0 = l.Subtitles.EMPTY;
    public boolean i0;
    // Decoder counters: nothing is decoded, so there are none.
    public q.c_2 Z;
    public m.c_2 C;

    // Engine internals under readable names, read only by engine code.
    public int pendingAcks;
    public int discontinuityReason;
    public boolean hasPendingDiscontinuity;
    public player.Request playbackInfo;
    public int maskingIndex;
    public long maskingPositionMs;
    public final ArrayList sourceHolders = new ArrayList();
    public final PeriodInfo period = new PeriodInfo();
    public ErrorEvent lastErrorEvent;
    public Format videoFormat;
    public Format audioFormat;
    public analytics.EventCollector collector;
    public playback.dispatch.AnalyticsCollector analyticsCollector;
    public final ArrayList audioListeners = new ArrayList();
    public Object statsListener;

    public final HttpSourceFactory http;
    public final BufferControl bufferControl;
    public SurfaceView surfaceView;
    public mediacommon.MediaItem mediaItem;
    public boolean playWhenReady;
    public j.x0_2 error;
    public PlaybackState parameters = new PlaybackState(new PlaybackStateBuilder(null));
    public List<TrackGroupArray> groups = new ArrayList<>();
    public TrackGroups tracks = TrackGroups.EMPTY;
    public long durationMs = -9223372036854775807L;
    // The position at positionRealtime; it advances from there while the player plays.
    public long positionMs;
    public long positionRealtime;
    public boolean reportedPlaying;
    // Each open and each stop takes a new number, so an answer to an older open is dropped.
    public int openNumber;
    public final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            ended();
        }
    };

    public Playback(PlayerBuilder builder) {
        this.e = builder.context;
        StreamSourceFactory sources = (StreamSourceFactory) builder.sourceFactorySupplier.get();
        this.http = sources.dataSourceFactory;
        this.bufferControl = (BufferControl) builder.bufferControlSupplier.get();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.j_3 = new m.k0_2(new Handler(looper));
        this.m_3 = new m.t_2(looper.getThread());
        this.listeners = m_3;
        this.s = new r.g_2(j_3);
        this.D = new m.g0_2(this, null, j_3);
        this.l_3 = new q.i0_2(s);
        this.u = new e0.f_2(e);
        this.p0 = new q.c1_2(j.n1_2.a, new a0.i0_2(new Object()), 1, false);
    }

    public static q.c1_2 Y0(q.c1_2 info, int state) {
        return new q.c1_2(info.a, info.b, state, info.g);
    }

    /** Warns when the player is used off the thread it was built on. */
    public final void q1() {
        if (Thread.currentThread() != m_3.a) {
            Log.w("ExoPlayerImpl", "Player is accessed on the wrong thread");
        }
    }

    public final void setMediaItem(mediacommon.MediaItem item, long startPositionMs) {
        q1();
        mediaItem = item;
        openNumber++;
        positionMs = startPositionMs;
        positionRealtime = SystemClock.elapsedRealtime();
        durationMs = -9223372036854775807L;
        groups = new ArrayList<>();
        updateTracks();
        if (getPlaybackState() != 1) open();
    }

    public final void r(mediacommon.MediaItem item, long startPositionMs) {
        setMediaItem(item, startPositionMs);
    }

    public final void prepare() {
        q1();
        if (getPlaybackState() != 1 || i0) return;
        error = null;
        if (mediaItem == null) {
            update(4, false);
            return;
        }
        open();
    }

    public final void b() {
        prepare();
    }

    /** Asks for the stream on the playback thread; the answer comes back on this thread. */
    public final void open() {
        final int number = ++openNumber;
        final String url = mediaItem.uri.toString();
        update(2, true);
        l_3.m_3.e(new Runnable() {
            @Override
            public void run() {
                final Object answer = fetch(url);
                j_3.e(new Runnable() {
                    @Override
                    public void run() {
                        opened(number, answer);
                    }
                });
            }
        });
    }

    /**
     * Connects with the factory's user agent and timeouts and reads the answer's headers: the
     * duration from X-Content-Duration (seconds, the stand-in server sends it for films and
     * episodes), the track from Content-Type and Content-Language. A non-2xx code or an I/O
     * failure gives the error instead.
     */
    public final Object fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(http.connectTimeoutMs);
            connection.setReadTimeout(http.readTimeoutMs);
            connection.setInstanceFollowRedirects(http.followRedirects);
            if (http.userAgent != null) connection.setRequestProperty("User-Agent", http.userAgent);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                return new j.x0_2("Response code: " + code, null, 2004, code);
            }
            String seconds = connection.getHeaderField("X-Content-Duration");
            long duration = -9223372036854775807L;
            if (seconds != null) {
                try {
                    duration = (long) (Double.parseDouble(seconds.trim()) * 1000);
                } catch (NumberFormatException ignored) {
                }
            }
            Format format = new Format(connection.getContentType(), connection.getHeaderField("Content-Language"));
            return new Object[]{duration, format};
        } catch (SocketTimeoutException e) {
            return new j.x0_2("Timeout", e, 2002, -1);
        } catch (IOException | RuntimeException e) {
            return new j.x0_2(String.valueOf(e.getMessage()), e, 2001, -1);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public final void opened(int number, Object answer) {
        if (number != openNumber || i0 || getPlaybackState() != 2) return;
        if (answer instanceof j.x0_2) {
            error = (j.x0_2) answer;
            final j.x0_2 failure = error;
            m_3.f(10, new m.q_2() {
                @Override
                public void a(Object listener) {
                    ((j.Listener) listener).g(failure);
                }
            });
            update(1, false);
            return;
        }
        Object[] headers = (Object[]) answer;
        durationMs = (Long) headers[0];
        TrackGroupArray group = new TrackGroupArray((Format) headers[1]);
        groups = new ArrayList<>();
        if (group.type != -1) groups.add(group);
        updateTracks();
        positionRealtime = SystemClock.elapsedRealtime();
        if (durationMs != -9223372036854775807L && positionMs > durationMs) positionMs = durationMs;
        update(3, false);
    }

    /** Sets the state and the loading flag and tells the listeners of each change. */
    public final void update(final int state, final boolean loading) {
        positionMs = getCurrentPosition();
        positionRealtime = SystemClock.elapsedRealtime();
        boolean loadingChanged = p0.g != loading;
        boolean stateChanged = p0.e != state;
        p0 = new q.c1_2(p0.a, p0.b, state, loading);
        if (loadingChanged) {
            m_3.f(3, new m.q_2() {
                @Override
                public void a(Object listener) {
                    ((j.Listener) listener).Q(loading);
                }
            });
        }
        if (stateChanged) {
            m_3.f(4, new m.q_2() {
                @Override
                public void a(Object listener) {
                    ((j.Listener) listener).z(state);
                }
            });
        }
        changed();
    }

    /** Tells of a change of isPlaying and keeps the end of a file scheduled while playing. */
    public final void changed() {
        j_3.a.removeCallbacks(endTask);
        final boolean playing = isPlaying();
        if (playing && durationMs != -9223372036854775807L) {
            j_3.a.postDelayed(endTask, Math.max(0L, durationMs - positionMs));
        }
        if (playing != reportedPlaying) {
            reportedPlaying = playing;
            m_3.f(7, new m.q_2() {
                @Override
                public void a(Object listener) {
                    ((j.Listener) listener).onPlaybackState(playing);
                }
            });
        }
    }

    /** Runs when the position reaches the duration of a file. */
    public final void ended() {
        if (isPlaying() && getCurrentPosition() >= durationMs) {
            update(4, false);
        } else {
            changed();
        }
    }

    public final void setPlayWhenReady(boolean play) {
        q1();
        if (playWhenReady == play) return;
        positionMs = getCurrentPosition();
        positionRealtime = SystemClock.elapsedRealtime();
        playWhenReady = play;
        changed();
    }

    public final void g(boolean play) {
        setPlayWhenReady(play);
    }

    public final boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public final boolean v() {
        return playWhenReady;
    }

    public final boolean isPlaying() {
        return playWhenReady && getPlaybackState() == 3;
    }

    public final boolean I() {
        return isPlaying();
    }

    public final boolean isLoading() {
        return p0.g;
    }

    public final boolean a() {
        return isLoading();
    }

    public final int getPlaybackState() {
        return p0.e;
    }

    public final int B() {
        return getPlaybackState();
    }

    public final long getCurrentPosition() {
        long position = positionMs;
        if (isPlaying()) position += SystemClock.elapsedRealtime() - positionRealtime;
        return durationMs != -9223372036854775807L ? Math.min(position, durationMs) : position;
    }

    public final long L0() {
        return getCurrentPosition();
    }

    public final long getDuration() {
        return durationMs;
    }

    /**
     * Once the stream has answered, the buffer is taken as filled to the load control's maximum,
     * or to the end of a file when that is nearer.
     */
    public final long n() {
        int state = getPlaybackState();
        if (state != 3 && state != 4) return 0L;
        long buffered = bufferControl.maxBufferMs;
        return durationMs != -9223372036854775807L ? Math.min(buffered, durationMs - getCurrentPosition()) : buffered;
    }

    public final void seekTo(long position) {
        q1();
        if (durationMs != -9223372036854775807L) position = Math.min(position, durationMs);
        positionMs = Math.max(0L, position);
        positionRealtime = SystemClock.elapsedRealtime();
        if (getPlaybackState() == 4) {
            update(3, false);
        } else {
            changed();
        }
    }

    public final void stop() {
        q1();
        openNumber++;
        error = null;
        update(1, false);
    }

    public final void setVideoSurfaceView(SurfaceView view) {
        q1();
        surfaceView = view;
    }

    /** Drops the surface view; the stand-in holds no surface callbacks. */
    public final void d1() {
        surfaceView = null;
    }

    /** Nothing is decoded, so the size stays unknown (0 x 0). */
    public final j.Event getVideoSize() {
        return j.Event.UNKNOWN;
    }

    public final TrackGroups getCurrentTracks() {
        return tracks;
    }

    public final PlaybackState getTrackSelectionParameters() {
        return parameters;
    }

    public final PlaybackState w0() {
        return parameters;
    }

    public final void setTrackSelectionParameters(PlaybackState value) {
        q1();
        parameters = value;
        updateTracks();
    }

    public final void m(PlaybackState value) {
        setTrackSelectionParameters(value);
    }

    /** Selects in each group what the parameters ask for. */
    public final void updateTracks() {
        ArrayList infos = new ArrayList();
        for (TrackGroupArray group : groups) {
            infos.add(new tracks.TrackGroupInfo(group, select(group)));
        }
        tracks = new TrackGroups(infos);
    }

    /**
     * The tracks to play in a group: none when its type is disabled, the override's when one is
     * set, else the first in a preferred language, else the first one (text only by language).
     */
    public final boolean[] select(TrackGroupArray group) {
        boolean[] selected = new boolean[group.length];
        if (parameters.disabledTrackTypes.contains(group.type)) return selected;
        tracks.TrackSelectionOverride override = (tracks.TrackSelectionOverride) parameters.H.get(group);
        if (override != null) {
            for (Object index : override.b) selected[(Integer) index] = true;
            return selected;
        }
        int pick = -1;
        for (int i = 0; i < group.length && pick < 0; i++) {
            String language = group.formats[i].language;
            for (String preferred : parameters.preferredLanguages) {
                if (language != null && language.toLowerCase().startsWith(preferred.toLowerCase())) pick = i;
            }
        }
        if (pick < 0 && group.type != 3 && group.length > 0) pick = 0;
        if (pick >= 0) selected[pick] = true;
        return selected;
    }

    public final void J(Object listener) {
        m_3.e(listener);
    }

    public final int getCurrentIndex() {
        return 0;
    }

    public final void updatePlaybackInfo(player.Request info, int ackCount, boolean positionDiscontinuity,
            int reason, long discontinuityPositionMs, int index, boolean repeatCurrent) {
        playbackInfo = info;
    }
}
