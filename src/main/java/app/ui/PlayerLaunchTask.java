package app.ui;

import android.widget.LinearLayout;

import java.util.Set;

import tv.legend.player.PlayerActivity;

/**
 * Track pick in {@link PlayerActivity}: selects track {@code position} of
 * {@code adapter}, then repaints both panels so they show the new
 * selection.
 */
public final class PlayerLaunchTask implements kotlin.jvm.functions.Function0 {

    public final PlayerActivity activity;
    public final tracks.TrackGroupInfo adapter;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final int position;

    public PlayerLaunchTask(PlayerActivity activity,
                                    tracks.TrackGroupInfo adapter, int position,
                                    LinearLayout leftPanel, LinearLayout rightPanel) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    @Override public Object invoke() {
        Set dpad = PlayerActivity.DPAD_KEY_CODES;
        // getClass() throws NullPointerException if adapter is null, before any track changes.
        this.adapter.getClass();
        this.activity.selectTrack(1, this.adapter, this.position);

        // The panels are rebuilt after selectTrack so they read the new selection.
        PlayerActivity.populateTrackLists(this.leftPanel, this.rightPanel, this.activity);
        return kotlin.Unit.INSTANCE;
    }

}
