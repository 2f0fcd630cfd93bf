package t;

/** Stand-in for the media engine's DRM session. */
public final class i_2 {
    public final void e(Object eventDispatcher) {
    }
}
