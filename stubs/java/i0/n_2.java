package i0;

/** Stand-in for the media engine's extractor piece: only what the app's files use. */
public interface n_2 {
}
