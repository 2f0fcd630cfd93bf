package i0;

/** Stand-in for the media engine's extractors factory (DefaultExtractorsFactory). */
public final class k_2 {
}
