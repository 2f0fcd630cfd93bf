package e2;

/** Stand-in for the media engine's shaded Guava futures piece used by the media engine: only what the app's files use. */
public class o_2 {
}
