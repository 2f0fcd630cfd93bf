/*
 * Serves as a Function1 callback and as an s1.v1_2 implementation, and both roles share the same
 * two fields. Which role is valid depends on the constructor used, since each method casts target
 * to its own type. As a callback it receives an f2.d_2 outcome and applies it only if its id still
 * matches the activity's requestId. It then writes the current and following programmes into the
 * overlay, the now-playing panel and the upcoming-rows list. As s1.v1_2 it turns the held Bundle
 * into one MediaItem and passes it to the session stub's p method, and a malformed Bundle becomes
 * a failed future.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import tv.legend.player.LivePlayerActivity;
import tv.legend.tv.R;
import app.util.AppUtil;
import com.google.common.collect.ImmutableList;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import com.google.common.util.concurrent.Futures;

/**
 * Two unrelated roles. invoke(Object) applies an EPG result to the live player's overlay. c builds a media
 * item from the stored Bundle for a session controller.
 */
public final class EpgOverlayUpdater implements Function1, s1.v1_2 {

    /** The EPG request id in the first role, the start position in ms in the second. */
    public final long requestId;
    /**
     * Holds either the LivePlayerActivity or the Bundle, depending on the constructor. Calling the
     * other role's method makes its cast throw ClassCastException.
     */
    public final Object target;

    public EpgOverlayUpdater(long requestId, LivePlayerActivity livePlayerActivity) {
        this.requestId = requestId;
        this.target = livePlayerActivity;
    }

    public EpgOverlayUpdater(Bundle bundle, long startPositionMs) {
        this.target = bundle;
        this.requestId = startPositionMs;
    }

    @Override
    public Object invoke(Object obj) {
        LivePlayerActivity livePlayerActivity = (LivePlayerActivity) this.target;
        f2.d_2 outcome = (f2.d_2) obj;
        long j10 = livePlayerActivity.requestId;
        long j11 = this.requestId;
        // A reply applies only when its id equals the activity's current requestId. Any other
        // reply is dropped and every view keeps its present content.
        if (j11 == j10) {
            Object value = outcome.g;
            List list = (List) (value instanceof f2.c_2 ? null : value);
            // A failed or null result falls back to the empty list, and the placeholders below are
            // shown.
            if (list == null) list = EmptyList.INSTANCE;
            Programme programme = (Programme) g2.f_2.t0(list);
            Programme programme2 = (Programme) g2.f_2.u0(1, list);
            livePlayerActivity.playerOverlay().bindPrograms(programme, programme2);
            // Progress stays at 0 when there is no current programme.
            int i10 = 0;
            if (programme != null) {
                long currentTimeMillis = System.currentTimeMillis();
                long j12 = programme.start;
                // Progress is the elapsed share of the programme in percent, passed through
                // AppUtil.clampInt with bounds 0 and 100. The length is floored at 1 ms so a zero
                // or negative span cannot divide by zero. Example: start 1000, stop 5000, now 3000
                // gives (2000*100)/4000 = 50.
                long j13 = programme.stop - j12;
                if (j13 < 1) j13 = 1;
                i10 = AppUtil.clampInt((int) (((currentTimeMillis - j12) * 100) / j13), 0, 100);
            }
            ((TextView) livePlayerActivity.findViewById(R.id.tv_overlay_epg_time)).setText(programme != null ? LivePlayerActivity.formatTimeRange(programme) : "--:-- - --:--");
            // Without a current programme the overlay time shows "--:-- - --:--" and both title
            // views fall back to this unavailable-guide text. str2 takes its own copy first, so
            // reassigning str later for the now-playing title does not affect the overlay title.
            String str = "Guida TV non disponibile";
            TextView textView = (TextView) livePlayerActivity.findViewById(R.id.tv_overlay_epg_title);
            String str2 = str;
            if (programme != null) {
                String title = programme.title;
                if (title != null) {
                    str2 = title;
                }
            }
            textView.setText(str2);
            ((ProgressBar) livePlayerActivity.findViewById(R.id.pb_overlay_epg_progress)).setProgress(i10);
            TextView textView2 = (TextView) livePlayerActivity.findViewById(R.id.tv_overlay_epg_next);
            // The next line always carries the "A seguire:" prefix, followed by either the second
            // programme's title or a waiting message when there is none.
            if (programme2 != null) {
                textView2.setText(MediaUtils.join("A seguire: ", programme2.title));
            } else {
                textView2.setText("A seguire: In attesa di dati palinsesto...");
            }
            ((TextView) livePlayerActivity.findViewById(R.id.tv_epg_now_time)).setText(programme != null ? LivePlayerActivity.formatTimeRange(programme) : "");
            // The now-playing time (set just above) is left blank when there is no programme,
            // unlike the overlay time, which shows the dashed placeholder.
            TextView textView3 = (TextView) livePlayerActivity.findViewById(R.id.tv_epg_now_title);
            if (programme != null) {
                String title2 = programme.title;
                if (title2 != null) {
                    str = title2;
                }
            }
            textView3.setText(str);
            ((ProgressBar) livePlayerActivity.findViewById(R.id.pb_epg_now_progress)).setProgress(i10);
            LinearLayout linearLayout = (LinearLayout) livePlayerActivity.findViewById(R.id.layout_epg_upcoming_list);
            // Earlier rows are removed first, so a repeated update replaces the list instead of
            // appending duplicate rows.
            linearLayout.removeAllViews();
            // One row is built for each programme returned by g2.f_2.r0 for the list.
            for (Programme programme3 : (List<Programme>) g2.f_2.r0(list)) {
                // The row is inflated with attachToRoot false so it gets the container's layout
                // parameters, and it is then attached once by addView.
                View inflate = LayoutInflater.from(livePlayerActivity).inflate(R.layout.item_epg_row, (ViewGroup) linearLayout, false);
                ((TextView) inflate.findViewById(R.id.tv_epg_row_time)).setText(LivePlayerActivity.formatTimeRange(programme3));
                ((TextView) inflate.findViewById(R.id.tv_epg_row_title)).setText(programme3.title);
                linearLayout.addView(inflate);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object c(s1.g0_2 sessionStub, s1.u_2 controller, int i10) {
        Bundle bundle = (Bundle) this.target;
        mediacommon.MediaItem mediaItem;
        try {
            // Any RuntimeException thrown while building the item from the controller's c field
            // and the Bundle is logged. It is then returned as a failed future instead of
            // propagating to the caller.
            mediaItem = mediacommon.MediaItem.a(controller.c, bundle);
        } catch (RuntimeException e10) {
            m.a_2.m("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e10);
            return Futures.immediateFailedFuture(e10);
        }
        // The item goes as a one-element ImmutableList, followed by 0 and the value held in
        // requestId.
        return sessionStub.p(controller, ImmutableList.of(mediaItem), 0, this.requestId);
    }
}
