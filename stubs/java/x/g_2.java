package x;

/** Stand-in for the media engine's media codec piece: only what the app's files use. */
public class g_2 {
}
