package playlist;

import java.util.HashMap;

/** Stand-in for the media engine's HLS rendition group of the playlist tracker. */
public final class PlaylistGroup {
    public final Variant variant;
    public final HashMap entries = new HashMap();
    public final PlaylistTracker tracker;

    public PlaylistGroup(Variant variant, PlaylistTracker tracker) {
        this.variant = variant;
        this.tracker = tracker;
    }
}
