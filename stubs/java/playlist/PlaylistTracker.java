package playlist;

import java.util.HashMap;

/** Stand-in for the media engine's HLS playlist tracker (DefaultHlsPlaylistTracker). */
public final class PlaylistTracker {
    public final HashMap groupsByUri = new HashMap();
    public final HashMap bundles = new HashMap();
    public android.net.Uri primaryUrl;
}
