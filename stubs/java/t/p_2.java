package t;

/** Stand-in for the media engine's DRM session reference. */
public final class p_2 {
}
