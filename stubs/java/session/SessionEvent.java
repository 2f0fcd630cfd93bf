package session;

import android.os.Bundle;

/** Stand-in for the media engine's session result (SessionResult) under a readable name. */
public final class SessionEvent {
    public final int resultCode;
    public final Bundle extras = Bundle.EMPTY;

    public SessionEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
