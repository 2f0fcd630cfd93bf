package media;

/** Stand-in for the media engine's media metadata (MediaMetadata). */
public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();
}
