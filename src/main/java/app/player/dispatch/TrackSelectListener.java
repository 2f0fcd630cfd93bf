package app.player.dispatch;

import tracks.TrackGroupInfo;
import tv.legend.player.PlayerActivity;

/**
 * A subtitle row of the track dialog: selects track index of group as the text track (type 3),
 * then runs onSelected, which repaints the lists.
 */
public final class TrackSelectListener implements l2.a_2 {
    public final PlayerActivity activity;
    public final TrackGroupInfo group;
    public final int index;
    public final l2.a_2 onSelected;

    public TrackSelectListener(PlayerActivity activity, TrackGroupInfo group, int index, l2.a_2 onSelected) {
        this.activity = activity;
        this.group = group;
        this.index = index;
        this.onSelected = onSelected;
    }

    @Override
    public final Object b() {
        this.activity.selectTrack(3, this.group, this.index);
        return this.onSelected.b();
    }
}
