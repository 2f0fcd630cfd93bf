package playlist;

import android.net.Uri;

import java.util.HashSet;

/** Stand-in for the media engine's HLS playlist bundle of a clone URI. */
public final class PlaylistEntry {
    public final PlaylistTracker tracker;
    public final Uri uri;
    public final HashSet ids = new HashSet();

    public PlaylistEntry(PlaylistTracker tracker, Uri uri, String id) {
        this.tracker = tracker;
        this.uri = uri;
        ids.add(id);
    }
}
