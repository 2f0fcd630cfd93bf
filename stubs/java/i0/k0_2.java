package i0;

/** Stand-in for the media engine's track output (TrackOutput). */
public class k0_2 {
    public tracks.Format format;

    public final void a(tracks.Format format) {
        this.format = format;
    }

    public void writeData(int length, media.ByteBuffer data) {
    }

    public void commitSample(long timeUs, int flags, int size, int offset, Object cryptoData) {
    }
}
