package app.ui;

import android.widget.LinearLayout;

import java.util.Set;

import tv.legend.player.PlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Track pick in {@link PlayerActivity}: selects track {@code trackIndex} of
 * {@code group}, then repaints both panels so they show the new
 * selection.
 */
public final class AudioTrackAction implements Function0 {

    public final PlayerActivity activity;
    public final tracks.TrackGroupInfo group;
    public final LinearLayout audioPanel;
    public final LinearLayout subtitlePanel;
    public final int trackIndex;

    public AudioTrackAction(PlayerActivity activity,
                                    tracks.TrackGroupInfo adapter, int position,
                                    LinearLayout leftPanel, LinearLayout rightPanel) {
        this.activity = activity;
        this.group = adapter;
        this.trackIndex = position;
        this.audioPanel = leftPanel;
        this.subtitlePanel = rightPanel;
    }

    @Override public Object invoke() {
        Set dpad = PlayerActivity.DPAD_KEY_CODES;
        // getClass() throws NullPointerException if group is null, before any track changes.
        this.group.getClass();
        this.activity.selectTrack(1, this.group, this.trackIndex);

        // The panels are rebuilt after selectTrack so they read the new selection.
        PlayerActivity.populateTrackLists(this.audioPanel, this.subtitlePanel, this.activity);
        return Unit.INSTANCE;
    }

}
