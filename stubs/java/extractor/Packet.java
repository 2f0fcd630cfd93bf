package extractor;

/** Stand-in for the media engine's subtitle sample before encoding. */
public final class Packet {
    public final Object payload;
    public final Object meta;
    public final long timeUs;

    public Packet(Object payload, Object meta, long timeUs) {
        this.payload = payload;
        this.meta = meta;
        this.timeUs = timeUs;
    }
}
