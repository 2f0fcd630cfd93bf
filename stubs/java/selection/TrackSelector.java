package selection;

/**
 * Stand-in for the media engine's video track info factory
 * (DefaultTrackSelector.TrackInfo.Factory).
 */
public interface TrackSelector {
    com.google.common.collect.ImmutableList create(int rendererIndex, tracks.TrackGroupArray group, int[] formatSupport);
}
