package f1;

/** Stand-in for the media engine's subtitle sample. */
public final class h_2 {
    public final long timeUs;
    public final byte[] data;

    public h_2(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
