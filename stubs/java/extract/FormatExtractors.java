package extract;

/** Stand-in for the media engine's extractors factory (DefaultExtractorsFactory). */
public final class FormatExtractors {
}
