package k;

/** Stand-in for the media engine's media engine utility piece: only what the app's files use. */
public class b_2 {
}
