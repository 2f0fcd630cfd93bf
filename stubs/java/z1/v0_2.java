package z1;

/** Stand-in for the media engine's shaded Guava collection piece used by the media engine: only what the app's files use. */
public class v0_2 {
}
