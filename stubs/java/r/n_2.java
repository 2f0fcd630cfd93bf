package r;

/** Stand-in for the media engine's player id (PlayerId). */
public final class n_2 {
}
