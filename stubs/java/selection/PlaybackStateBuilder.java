package selection;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import tracks.TrackSelectionOverride;

/**
 * Stand-in for the media engine's track selection parameters builder (also written d0.i_2, j.s1_2
 * and params.PlaybackStateBuilder).
 */
public final class PlaybackStateBuilder {
    public final HashSet<Integer> disabledTrackTypes = new HashSet<>();
    public List<String> preferredLanguages = Collections.emptyList();
    public final LinkedHashMap overrides = new LinkedHashMap();
    public int viewportWidth = Integer.MAX_VALUE;
    public int viewportHeight = Integer.MAX_VALUE;
    public boolean viewportOrientationMayChange = true;

    /** Starts from state, or from the defaults when state is null. */
    public PlaybackStateBuilder(PlaybackState state) {
        if (state != null) {
            disabledTrackTypes.addAll(state.disabledTrackTypes);
            preferredLanguages = state.preferredLanguages;
            overrides.putAll(state.H);
            viewportWidth = state.viewportWidth;
            viewportHeight = state.viewportHeight;
            viewportOrientationMayChange = state.viewportOrientationMayChange;
        }
    }

    public final PlaybackStateBuilder setPreferredLanguages(String[] languages) {
        // Languages are kept exactly as given, whereas the library's builder normalizes each
        // language code and keeps audio and text preferences apart.
        preferredLanguages = Collections.unmodifiableList(Arrays.asList(languages.clone()));
        return this;
    }

    public final PlaybackStateBuilder setTrackTypeDisabled(int type, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(type);
        } else {
            disabledTrackTypes.remove(type);
        }
        return this;
    }

    public final PlaybackStateBuilder h(int type, boolean disabled) {
        return setTrackTypeDisabled(type, disabled);
    }

    /** Replaces any override of the same group. */
    public final PlaybackStateBuilder addOverride(TrackSelectionOverride override) {
        overrides.put(override.a, override);
        return this;
    }

    public final PlaybackStateBuilder a(TrackSelectionOverride override) {
        return addOverride(override);
    }

    public final PlaybackStateBuilder c() {
        overrides.clear();
        return this;
    }

    public final PlaybackState b() {
        return new PlaybackState(this);
    }
}
