package t;

/** Stand-in for the media engine's DRM piece: only what the app's files use. */
public class c_2 {
}
