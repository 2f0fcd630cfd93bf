package r;

/** Stand-in for the media engine's analytics piece: only what the app's files use. */
public class c_2 {
}
