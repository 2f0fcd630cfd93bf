/*
 * Holds one target, a long and an int, and serves as several callback types whose methods each
 * cast target to a different class. An instance therefore works only through the method that
 * matches the object it was built with. The longest path is accept, which encodes a packet, writes
 * its bytes to the writer's output and commits a sample with a computed time. resolveRequest
 * parses a binder of bundles into media items and dispatches a play request.
 */
package app.ui;

import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

import analytics.PlaybackSink;
import analytics.PlaybackTarget;
import app.player.dispatch.PacketCodec;
import app.util.AppUtil;
import kotlin.Unit;
import extractor.Packet;
import extractor.SampleWriter;
import kotlin.jvm.functions.Function0;
import app.util.AppHelper;
import com.google.common.collect.ImmutableList;
import media.ByteBuffer;
import media.Consumer;
import media.Listener;
import m.Log2;
import mediacommon.BundleUtil;
import tracks.Format;
import mediacommon.MediaItem;
import session.Browser;
import session.SessionCallbacks;
import session.SessionHolder;
import session.SessionStub;
import session.StreamLauncher;
import session.View2;
import tv.legend.player.VodDetailActivity;

// Location: app/ui/MediaCallback.java

public final class MediaCallback implements Function0, Listener, Consumer, StreamLauncher, SessionCallbacks {
    public final long positionMs;
    public final Object target;
    /**
     * accept ORs this value into the sample flags, and in resolveRequest -1 means use the
     * connected player's current index and position.
     */
    public final int mediaIndex;

    @Override
    public void perform(Object playbackObj) {
        PlaybackTarget target = (PlaybackTarget) this.target;
        long position = this.positionMs;
        ((PlaybackSink) playbackObj).deliver(target, this.mediaIndex, position);
    }

    @Override
    public void accept(Object bundleObj) {
        SampleWriter writer = (SampleWriter) this.target;
        Packet packet = (Packet) bundleObj;
        Format format = writer.format;
        format.getClass();
        // The same encoded length is used for the buffer append, the data write and the committed
        // sample size, so all three agree.
        byte[] data = PacketCodec.encode(packet.payload, packet.meta);
        ByteBuffer buf = writer.buffer;
        buf.getClass();
        buf.appendBytes(data, data.length);
        writer.output.writeData(data.length, buf);
        long subStartTimeUs = packet.timeUs;
        Format selectedFormat = writer.format;
        long startTimeUs = this.positionMs;
        // Example with base 1000 and packet time 500: a format duration of Long.MAX_VALUE gives
        // 1500, while a duration of 2000 gives 2500 and drops the base. When the packet time
        // equals the fixed constant, the base stays as is and checkStateUnchecked gets whether the
        // duration is Long.MAX_VALUE.
        if (subStartTimeUs == -9223372036854775807L) {
            AppUtil.checkStateUnchecked(selectedFormat.durationUs == Long.MAX_VALUE);
        } else {
            long durationUs = selectedFormat.durationUs;
            if (durationUs == Long.MAX_VALUE) {
                startTimeUs += subStartTimeUs;
            } else {
                startTimeUs = subStartTimeUs + durationUs;
            }
        }
        // Flags are mediaIndex with its lowest bit forced on, so 4 becomes 5 and 5 stays 5.
        writer.output.commitSample(startTimeUs, this.mediaIndex | 1, data.length, 0, null);
    }

    @Override
    public Object resolveRequest(SessionStub session, Browser browser, int expectedVersion) {
        IBinder binder = (IBinder) this.target;
        ImmutableList mediaItems;
        // A RuntimeException from any bundle fails the whole request with a logged warning, and no
        // partial list is played.
        try {
            List<Bundle> list = BundleUtil.parseBundleList(binder);
            ImmutableList.Builder builder = ImmutableList.builder();
            for (int listIndex = 0; listIndex < list.size(); listIndex++) {
                Bundle bundle = (Bundle) list.get(listIndex);
                bundle.getClass();
                MediaItem item = MediaItem.fromBundle(browser.info, bundle);
                builder.add(item);
            }
            mediaItems = builder.build();
        } catch (RuntimeException exception) {
            Log2.warn("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", exception);
            return AppHelper.toFailure(exception);
        }
        int startIndex = this.mediaIndex;
        // -1 takes the index from the player, and the check below takes the position from it too;
        // ensureConnected runs before each read.
        if (startIndex == -1) {
            session.ensureConnected();
            startIndex = session.player.getCurrentIndex();
        }
        long startPositionMs;
        if (this.mediaIndex == -1) {
            session.ensureConnected();
            startPositionMs = session.player.getCurrentPosition();
        } else {
            startPositionMs = this.positionMs;
        }
        return session.dispatchPlay(browser, mediaItems, startIndex, startPositionMs);
    }

    @Override
    public Object invoke() {
        VodDetailActivity detailActivity = (VodDetailActivity) this.target;
        int flags = VodDetailActivity.noTextRes;
        detailActivity.playEpisode(this.mediaIndex, this.positionMs);
        return Unit.INSTANCE;
    }

    @Override
    public void dispatchResult(View2 browser, Browser browser2) {
        SessionHolder holder = (SessionHolder) this.target;
        long seriesNumber = this.positionMs;
        browser.publish(holder.resolve(browser2, browser, this.mediaIndex), seriesNumber);
        return;
    }

    public MediaCallback(SampleWriter sampleWriter, long timeUs, int trackType) {
        this.target = sampleWriter;
        this.positionMs = timeUs;
        this.mediaIndex = trackType;
    }

    public MediaCallback(PlaybackTarget playbackTarget, int mediaIndex, long positionMs, long extra) {
        this.target = playbackTarget;
        this.mediaIndex = mediaIndex;
        this.positionMs = positionMs;
    }

    public MediaCallback(int mediaIndex, long positionMs, Object target) {
        this.target = target;
        this.mediaIndex = mediaIndex;
        this.positionMs = positionMs;
    }
}
