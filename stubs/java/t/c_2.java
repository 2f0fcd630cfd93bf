package t;

/** Stand-in for the media engine's DRM session piece. */
public final class c_2 {
    public final void e(Object value) {
    }
}
