package w0;

/** Stand-in for the media engine's metadata piece: only what the app's files use. */
public interface g_2 {
}
