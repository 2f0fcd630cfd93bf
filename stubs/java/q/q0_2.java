package q;

/** Stand-in for the media engine's player core piece: only what the app's files use. */
public class q0_2 {
}
