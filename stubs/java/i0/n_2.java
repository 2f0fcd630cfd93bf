package i0;

/** Stand-in for the media engine's extractor (Extractor). */
public interface n_2 {
}
