package streams;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the Kotlin runtime's io helper (CloseableKt.closeFinally). */
public final class StreamCloser {
    /** Closes; a failure of close is added to cause, when there is one, instead of replacing it. */
    public static void closeWithCause(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) return;
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
