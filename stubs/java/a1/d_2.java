package a1;

/** Stand-in for the media engine's media engine piece: only what the app's files use. */
public class d_2 {
}
