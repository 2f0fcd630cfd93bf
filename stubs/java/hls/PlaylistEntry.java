package hls;

import android.net.Uri;

/** Stand-in for the media engine's HLS playlist to refresh. */
public final class PlaylistEntry {
    public final Uri uri;

    public PlaylistEntry(Uri uri) {
        this.uri = uri;
    }
}
