package media;

import java.util.Arrays;

/** Stand-in for the media engine's sample data buffer (ParsableByteArray). */
public final class ByteBuffer {
    public byte[] data = new byte[0];
    public int limit;

    public final void appendBytes(byte[] bytes, int length) {
        data = Arrays.copyOf(data, limit + length);
        System.arraycopy(bytes, 0, data, limit, length);
        limit += length;
    }
}
