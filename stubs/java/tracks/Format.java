package tracks;

/**
 * Stand-in for the media engine's media format (Format, also written j.v_2 and
 * media/common/mediacommon.Format).
 */
public final class Format {
    public final String label;
    public final String language;
    public final String sampleMimeType;
    public final int channelCount;
    public final int width;
    public final int height;
    public final long durationUs;

    public Format(j.u_2 builder) {
        this.label = builder.label;
        this.language = builder.language;
        this.sampleMimeType = builder.sampleMimeType;
        this.channelCount = builder.channelCount;
        this.width = builder.width;
        this.height = builder.height;
        this.durationUs = builder.durationUs;
    }

    /** A format known only from an HTTP answer: its MIME type (parameters dropped) and language. */
    public Format(String contentType, String language) {
        int semicolon = contentType != null ? contentType.indexOf(';') : -1;
        this.sampleMimeType = semicolon >= 0 ? contentType.substring(0, semicolon).trim() : contentType;
        this.language = language;
        this.label = null;
        this.channelCount = -1;
        this.width = -1;
        this.height = -1;
        this.durationUs = Long.MAX_VALUE;
    }
}
