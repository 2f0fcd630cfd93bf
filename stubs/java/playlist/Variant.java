package playlist;

import java.util.HashMap;

/**
 * Stand-in for the media engine's HLS variant (HlsMultivariantPlaylist.Variant): its URIs by
 * pathway.
 */
public final class Variant {
    public final HashMap uris = new HashMap();
    public final Info info;

    public Variant(Info info) {
        this.info = info;
    }

    /** The variant's format id. */
    public static final class Info {
        public final String stableId;

        public Info(String stableId) {
            this.stableId = stableId;
        }
    }
}
