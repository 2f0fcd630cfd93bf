package d0;

/**
 * Stand-in for the media engine's audio track info of the track selector
 * (DefaultTrackSelector.AudioTrackInfo).
 */
public final class k_2 {
    public final int rendererIndex;
    public final tracks.TrackGroupArray group;
    public final int trackIndex;

    public k_2(int rendererIndex, tracks.TrackGroupArray group, int trackIndex, selection.PlaybackState parameters,
            int formatSupport, String preferredAudioLanguage, String preferredAudioMimeType) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
    }
}
