package drm;

import android.os.Looper;

import java.util.HashSet;

/** Stand-in for the media engine's DRM session manager (DefaultDrmSessionManager). */
public final class SessionManager {
    public int prepareCount;
    public Looper playbackLooper;
    public final HashSet references = new HashSet();

    /** The stand-in plays no protected content, so there is no session to give. */
    public final Object acquireSession(Looper looper, Object eventDispatcher, tracks.Format format, boolean preacquire) {
        return null;
    }
}
