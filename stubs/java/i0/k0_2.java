package i0;

/** Stand-in for the media engine's extractor piece: only what the app's files use. */
public class k0_2 {
}
