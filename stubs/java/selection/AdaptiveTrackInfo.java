/*
 * Unlike the library's video track info, which computes isWithinMaxConstraints from the
 * parameters, this stub takes it as given.
 */
package selection;

import tracks.TrackGroupArray;

/**
 * Stand-in for the media engine's video track info of the track selector
 * (DefaultTrackSelector.VideoTrackInfo).
 */
public final class AdaptiveTrackInfo {
    public final int rendererIndex;
    public final TrackGroupArray group;
    public final int trackIndex;
    public final boolean isWithinMaxConstraints;

    public AdaptiveTrackInfo(int rendererIndex, TrackGroupArray group, int trackIndex, PlaybackState parameters,
            int formatSupport, String mimeType, int maxPixels, boolean isWithinMaxConstraints) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.isWithinMaxConstraints = isWithinMaxConstraints;
    }
}
