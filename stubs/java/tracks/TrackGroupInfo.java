package tracks;

/** Stand-in for the media engine's track group as the player plays it (Tracks.Group). */
public final class TrackGroupInfo {
    public final TrackGroupArray mediaTrackGroup;
    public final int length;
    public final boolean[] trackSelected;

    public TrackGroupInfo(TrackGroupArray mediaTrackGroup, boolean[] trackSelected) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.length = mediaTrackGroup.length;
        this.trackSelected = trackSelected;
    }
}
