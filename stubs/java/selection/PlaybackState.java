package selection;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.google.common.collect.ImmutableMap;

/**
 * Stand-in for the media engine's track selection parameters (TrackSelectionParameters, also
 * written d0.j_2, j.t1_2 and params.PlaybackState).
 */
public final class PlaybackState {
    public final Set<Integer> disabledTrackTypes;
    public final List<String> preferredLanguages;
    /** Overrides by track group. */
    public final ImmutableMap H;
    public final int viewportWidth;
    public final int viewportHeight;
    public final boolean viewportOrientationMayChange;
    public final boolean A0 = false;

    public PlaybackState(PlaybackStateBuilder builder) {
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
        // This stub keeps the builder's list itself, where the library holds an immutable copy, so
        // later changes to that list show here.
        this.preferredLanguages = builder.preferredLanguages;
        this.H = ImmutableMap.copyOf(builder.overrides);
        this.viewportWidth = builder.viewportWidth;
        this.viewportHeight = builder.viewportHeight;
        this.viewportOrientationMayChange = builder.viewportOrientationMayChange;
    }

    public final PlaybackStateBuilder a() {
        return new PlaybackStateBuilder(this);
    }
}
