package selection;

/**
 * Stand-in for the media engine's video track info factory
 * (DefaultTrackSelector.TrackInfo.Factory).
 */
public interface TrackSelector {
    z1.TrackSelection create(int rendererIndex, tracks.TrackGroupArray group, int[] formatSupport);
}
