package app.player.dispatch;

import tracks.TrackGroupInfo;
import tv.legend.player.PlayerActivity;
import kotlin.jvm.functions.Function0;

/**
 * A subtitle row of the track dialog: selects track index of group as the text track (type 3),
 * then runs onSelected, which repaints the lists.
 */
public final class TrackSelectListener implements Function0 {
    public final PlayerActivity activity;
    public final TrackGroupInfo group;
    public final int index;
    public final Function0 onSelected;

    public TrackSelectListener(PlayerActivity activity, TrackGroupInfo group, int index, Function0 onSelected) {
        this.activity = activity;
        this.group = group;
        this.index = index;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke() {
        this.activity.selectTrack(3, this.group, this.index);
        return this.onSelected.invoke();
    }
}
