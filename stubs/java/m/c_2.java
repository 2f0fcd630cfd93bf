package m;

/** Stand-in for the media engine's common utility piece: only what the app's files use. */
public class c_2 {
}
