package d1;

/** Stand-in for the media engine's extractor piece: only what the app's files use. */
public class d_2 {
}
