package d0;

import com.google.common.collect.ImmutableList;

/** Stand-in for the media engine's track info factory (DefaultTrackSelector.TrackInfo.Factory). */
public interface l_2 {
    ImmutableList d(int rendererIndex, tracks.TrackGroupArray group, int[] formatSupport);
}
