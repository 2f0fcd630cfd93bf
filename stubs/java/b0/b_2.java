package b0;

/** Stand-in for the media engine's media chunk iterator (MediaChunkIterator). */
public final class b_2 {
}
