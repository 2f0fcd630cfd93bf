package c;

/** Stand-in for the media engine's collection piece used by the media engine: only what the app's files use. */
public class e_2 {
}
