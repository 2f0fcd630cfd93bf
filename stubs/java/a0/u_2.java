package a0;

/** Stand-in for the media engine's media source piece: only what the app's files use. */
public class u_2 {
}
