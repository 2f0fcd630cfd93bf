package b0;

/** Stand-in for the media engine's media chunk (Chunk). */
public final class a_2 {
}
