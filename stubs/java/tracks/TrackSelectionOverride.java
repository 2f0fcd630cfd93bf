package tracks;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the media engine's track selection override (TrackSelectionOverride, also written
 * j.p1_2): the tracks to play in one group.
 */
public final class TrackSelectionOverride {
    /** The group and the indices of its tracks to play. */
    public final TrackGroupArray a;
    public final List b;

    public TrackSelectionOverride(TrackGroupArray group, int trackIndex) {
        this(group, Collections.singletonList(trackIndex));
    }

    public TrackSelectionOverride(TrackGroupArray group, List trackIndices) {
        this.a = group;
        this.b = trackIndices;
    }
}
