/*
 * Callback that applies a loaded programme guide for one channel to MainActivity. It drops results
 * from superseded play requests and caches non-empty lists with a timestamp. It then derives the
 * now/next text and progress into the activity's epg fields and pushes those fields into whichever
 * preview views exist. The first list entry is treated as the current programme and the second as
 * the next one. A failed or null result is handled like an empty guide.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import collections.CollectionUtils;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import core.Failure;
import core.Outcome;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tv.legend.player.MainActivity;
import tv.legend.tv.R;

public final class EpgUpdater implements Function1 {

    /**
     * Copy of activity.playRequestId taken when the request was made, compared on arrival to
     * recognise responses that no longer apply.
     */
    public final long requestId;
    public final MainActivity activity;
    public final Channel channel;

    public EpgUpdater(long requestId, MainActivity activity, Channel channel) {
        this.requestId = requestId;
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object obj) {
        Outcome result = (Outcome) obj;

        MainActivity activity = this.activity;
        // If the activity's id has changed since this callback was created, the response is
        // ignored, so it cannot overwrite the guide of a newer selection.
        if (this.requestId != activity.playRequestId) {
            return Unit.INSTANCE;
        }
        Object s = result.value;
        // A Failure value and a null value both turn into an empty list below, so an error shows
        // the placeholder text instead of throwing.
        if (s instanceof Failure) {
            s = null;
        }

        List programs = (List) s;
        if (programs == null) {
            programs = EmptyList.INSTANCE;
        }

        // Only non-empty lists are stored, keyed by channel id and paired with the current time in
        // milliseconds.
        if (!programs.isEmpty()) {
            activity.epgCache.put(this.channel.id, new Pair(Long.valueOf(System.currentTimeMillis()), programs));
        }

        Programme current = (Programme) CollectionUtils.firstOrNull(programs);

        // With no current programme, the now fields get placeholder text and zero progress. The
        // channel adapter is refreshed only in the other branch, when a programme exists.
        if (current == null) {
            activity.epgNowTime = "";
            activity.epgNowTitle = "Guida TV non disponibile";
            activity.epgProgress = 0;
            activity.epgNextTitle = "";
        } else {
            activity.epgNowTime = "🕒 " + MainActivity.formatTimeRange(current);

            activity.epgNowTitle = current.title;

            int progress = MainActivity.programmeProgress(current);

            activity.epgProgress = progress;

            // getOrNull(1) yields the second entry, or null for a one-item list, and null clears
            // the next-up line.
            Programme next = (Programme) CollectionUtils.getOrNull(1, programs);

            if (next != null) {
                activity.epgNextTitle = "A seguire (" + MainActivity.formatTimeRange(next) + "): " + next.title;
            } else {
                activity.epgNextTitle = "";
            }
            activity.channelAdapter.notifyDataSetChanged();
        }

        // Aggiorna il pannello preview / fullscreen

        TextView nowTimeTv = activity.previewNowTime;
        // Each preview view may be null, so each one is updated on its own from the activity
        // fields set above.
        if (nowTimeTv != null) {
            nowTimeTv.setText(activity.epgNowTime);
        }

        TextView nowTitleTv = activity.previewNowTitle;
        if(nowTitleTv != null) {
            nowTitleTv.setText(activity.epgNowTitle);
        }

        ProgressBar epgProgress = activity.previewEpgProgress;
        if(epgProgress != null) {
            epgProgress.setProgress(activity.epgProgress);
        }

        // Fullscreen info is refreshed only while live fullscreen is active, after the epg fields
        // already hold the new values.
        if (activity.liveFullscreen) {
            activity.updateFullscreenInfo();
        }

        ViewGroup epgList = activity.previewEpgList;
        if (epgList != null) {
            // The row list is rebuilt from scratch each time: old rows are removed, then one row
            // per programme is inflated without attaching and added with its time range and title.
            epgList.removeAllViews();
            for (Programme entry : (List<Programme>) CollectionUtils.toList(programs)) {
                View row = LayoutInflater.from(activity).inflate(R.layout.item_epg_row, epgList, false);
                TextView time = (TextView) row.findViewById(R.id.tv_epg_row_time);
                if (time != null) time.setText(MainActivity.formatTimeRange(entry));
                TextView titleTv = (TextView) row.findViewById(R.id.tv_epg_row_title);
                if (titleTv != null) titleTv.setText(entry.title);
                epgList.addView(row);
            }
        }
        return Unit.INSTANCE;
    }
}
