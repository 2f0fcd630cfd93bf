package s1;

import android.os.RemoteException;

/**
 * Stand-in for the media engine's library browser of the media session (MediaLibrarySession's
 * controller).
 */
public final class Browser {
    public final Callback session;

    public Browser(Callback session) {
        this.session = session;
    }

    /** The browser's callback. */
    public interface Callback {
        void sendResult(int sequence, Result result) throws RemoteException;
    }
}
