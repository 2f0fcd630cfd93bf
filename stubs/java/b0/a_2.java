package b0;

/** Stand-in for the media engine's chunk source piece: only what the app's files use. */
public class a_2 {
}
