package tracker;

import android.net.Uri;

/** Stand-in for the media engine's HLS playlist refresher. */
public final class PlaylistRefresher {
    public final playlist.PlaylistTracker tracker;
    public final Uri url;
    public boolean loadPending;
    public boolean forceRefresh;
    public Uri loading;

    public PlaylistRefresher(playlist.PlaylistTracker tracker, Uri url) {
        this.tracker = tracker;
        this.url = url;
    }

    public final void load(Uri uri) {
        loading = uri;
    }
}
