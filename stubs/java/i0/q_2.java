package i0;

/** Stand-in for the media engine's extractors factory interface (ExtractorsFactory). */
public interface q_2 {
    n_2[] d();
}
