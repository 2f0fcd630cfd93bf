package hls;

/** Stand-in for the media engine's HLS media source holding its playlist tracker. */
public final class PlaylistSource {
    public final playlist.PlaylistTracker tracker;

    public PlaylistSource(playlist.PlaylistTracker tracker) {
        this.tracker = tracker;
    }
}
