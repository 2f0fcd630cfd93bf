package d0;

/** Stand-in for the media engine's track info factory (DefaultTrackSelector.TrackInfo.Factory). */
public interface l_2 {
    com.google.common.collect.ImmutableList d(int rendererIndex, tracks.TrackGroupArray group, int[] formatSupport);
}
