package tracks;

import java.util.ArrayList;
import com.google.common.collect.ImmutableList;

/** Stand-in for the media engine's current tracks (Tracks, also written media.TrackGroups). */
public final class TrackGroups {
    public static final TrackGroups EMPTY = new TrackGroups(new ArrayList());

    public final ImmutableList groups;

    public TrackGroups(ArrayList groups) {
        this.groups = ImmutableList.copyOf(groups);
    }
}
