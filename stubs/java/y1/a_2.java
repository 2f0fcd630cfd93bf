package y1;

/** Stand-in for the media engine's shaded Guava base piece used by the media engine: only what the app's files use. */
public class a_2 {
}
