package buffers;

import java.io.ByteArrayOutputStream;

/** Stand-in for the Kotlin runtime's io helper (ExposedByteArrayOutputStream): a byte stream whose buffer can be read. */
public final class ExposedBufferStream extends ByteArrayOutputStream {
    public ExposedBufferStream(int size) {
        super(size);
    }

    public final byte[] buffer() {
        return buf;
    }
}
