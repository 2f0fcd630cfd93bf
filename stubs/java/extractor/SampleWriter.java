package extractor;

/** Stand-in for the media engine's subtitle sample writer (SubtitleTranscodingTrackOutput). */
public final class SampleWriter {
    public tracks.Format format;
    public media.ByteBuffer buffer = new media.ByteBuffer();
    public final i0.k0_2 output;

    public SampleWriter(i0.k0_2 output) {
        this.output = output;
    }
}
