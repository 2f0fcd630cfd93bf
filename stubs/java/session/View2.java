package session;

/**
 * Stand-in for the media engine's media session's player wrapper (PlayerWrapper); the stand-in
 * session has no player behind it.
 */
public final class View2 {
    /**
     * The listener is dropped, where the library wrapper registers it on its player, so no player
     * event reaches it.
     */
    public final void addListener(SessionPlayerListener listener) {
    }

    public final void onTokenChanged(mediacommon.SessionToken token, boolean showErrors) {
    }

    public final void publish(Object result, long sequence) {
    }

    /**
     * Every command reads as unavailable, where the library wrapper asks its player.
     */
    public final boolean isCommandAvailable(int command) {
        return false;
    }

    public final Object getPlayerError() {
        return null;
    }

    public final Object createSessionPositionInfo() {
        return null;
    }

    public final Object createPositionInfo() {
        return null;
    }

    public final Object getPlaybackParameters() {
        return null;
    }

    public final int getRepeatMode() {
        return 0;
    }

    public final boolean getShuffleModeEnabled() {
        return false;
    }

    public final j.Event getVideoSize() {
        return j.Event.UNKNOWN;
    }

    public final Object getTimeline() {
        return j.n1_2.a;
    }

    public final Object getPlaylistMetadata() {
        return media.MediaMetadata.EMPTY;
    }

    public final float getVolume() {
        return 1.0f;
    }

    public final Object getAudioAttributes() {
        return media.AudioAttributes.DEFAULT;
    }

    public final Object getCurrentCues() {
        return l.Subtitles.EMPTY;
    }

    public final Object getDeviceInfo() {
        return null;
    }

    public final int getDeviceVolume() {
        return 0;
    }

    public final boolean isDeviceMuted() {
        return false;
    }

    public final boolean getPlayWhenReady() {
        return false;
    }

    public final int getPlaybackSuppressionReason() {
        return 0;
    }

    /**
     * Always 1, idle, where the library wrapper reports its player's state.
     */
    public final int getPlaybackState() {
        return 1;
    }

    public final boolean isPlaying() {
        return false;
    }

    public final boolean isLoading() {
        return false;
    }

    public final Object getMediaMetadata() {
        return media.MediaMetadata.EMPTY;
    }

    public final long getSeekBackIncrement() {
        return 0L;
    }

    public final long getSeekForwardIncrement() {
        return 0L;
    }

    public final long getMaxSeekToPreviousPosition() {
        return 0L;
    }

    public final Object getCurrentTracks() {
        return tracks.TrackGroups.EMPTY;
    }

    public final Object getTrackSelectionParameters() {
        return null;
    }

    public final Object getAvailableCommands() {
        return null;
    }

    public final int getCurrentIndex() {
        return 0;
    }

    public final long getCurrentPosition() {
        return 0L;
    }
}
