package j;

/** Stand-in for the media engine's format builder (Format.Builder). */
public final class u_2 {
    public String label;
    public String language;
    public String sampleMimeType;
    public int channelCount = -1;
    public int width = -1;
    public int height = -1;
    public long durationUs = Long.MAX_VALUE;
}
