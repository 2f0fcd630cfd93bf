package compat;

/** Stand-in for the media engine's legacy media session holder. */
public final class SessionCompat {
    public final android.media.session.MediaSession session;

    public SessionCompat(android.media.session.MediaSession session) {
        this.session = session;
    }
}
