package selection;

import com.google.common.collect.ImmutableList;

/**
 * Stand-in for the media engine's video track info factory
 * (DefaultTrackSelector.TrackInfo.Factory).
 */
public interface TrackSelector {
    ImmutableList create(int rendererIndex, tracks.TrackGroupArray group, int[] formatSupport);
}
