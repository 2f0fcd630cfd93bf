/*
 * Forwards player callbacks to PlayerActivity: subtitle text goes to its subtitle view, playback
 * state changes refresh the play/pause icon, and video events post a fit-mode update.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import java.util.Set;

import collections.CollectionUtils;
import j.Event;
import j.Listener;
import l.Subtitles;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import tv.legend.player.PlayerActivity;
import com.google.common.collect.ImmutableList;

public final class PlayerListener implements Listener {
    public final PlayerActivity activity;

    public PlayerListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onSubtitles(Subtitles subtitles) {
        subtitles.getClass();
        ImmutableList trackSelection = subtitles.lines;
        trackSelection.getClass();
        // Lines are joined with newlines through SettingsAction(26) and trimmed, so
        // whitespace-only output counts as empty.
        String obj = StringsKt.trim(CollectionUtils.join(trackSelection, "\n", new SettingsAction(26), 30)).toString();
        PlayerActivity playerActivity = this.activity;
        TextView textView = playerActivity.subtitlesText;
        if (textView != null) {
            textView.setText(obj);
            View view = playerActivity.subtitlesText;
            if (view != null) {
                // Visibility 8 is View.GONE for empty text and 0 is View.VISIBLE otherwise, so the
                // view takes no space when there are no subtitles.
                view.setVisibility(obj.length() == 0 ? 8 : 0);
            } else {
                // A null subtitlesText throws as an uninitialized property, named tvSubtitles in
                // the message.
                Intrinsics.throwUninitializedPropertyAccessException("tvSubtitles");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvSubtitles");
            throw null;
        }
    }

    @Override
    public final void onPlaybackState(boolean z) {
        Set set = PlayerActivity.DPAD_KEY_CODES;
        // The boolean passed in is not used here.
        this.activity.updatePlayPauseIcon();
    }

    @Override
    public final void onVideoEvent(Event event) {
        event.getClass();
        Set set = PlayerActivity.DPAD_KEY_CODES;
        // A video event only posts the fit-mode layout to the activity.
        this.activity.postApplyFitMode();
    }
}
