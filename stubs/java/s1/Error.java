package s1;

import android.os.Bundle;

/** Stand-in for the media engine's library error (SessionError). */
public final class Error {
    public final int code;
    public final Bundle extras;
    public final String message;

    public Error(int code, Bundle extras, String message) {
        this.code = code;
        this.extras = extras;
        this.message = message;
    }
}
