package d1;

/** Stand-in for the media engine's extractor. */
public final class d_2 implements i0.n_2 {
}
