package tracks;

import java.util.ArrayList;

/** Stand-in for the media engine's current tracks (Tracks, also written media.TrackGroups). */
public final class TrackGroups {
    public static final TrackGroups EMPTY = new TrackGroups(new ArrayList());

    public final com.google.common.collect.ImmutableList groups;

    public TrackGroups(ArrayList groups) {
        this.groups = com.google.common.collect.ImmutableList.copyOf(groups);
    }
}
