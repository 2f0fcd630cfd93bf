package f1;

/**
 * Stand-in for the media engine's subtitle parser factory (DefaultSubtitleParserFactory); the
 * stand-in parses no format.
 */
public final class l_2 {
    public static final l_2 c = new l_2();

    public final boolean supportsFormat(tracks.Format format) {
        return false;
    }

    public final Object G(tracks.Format format) {
        throw new IllegalArgumentException("Unsupported MIME type: " + format.sampleMimeType);
    }
}
