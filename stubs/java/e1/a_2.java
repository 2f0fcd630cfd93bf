package e1;

/** Stand-in for the media engine's subtitle extractor piece: only what the app's files use. */
public class a_2 {
}
