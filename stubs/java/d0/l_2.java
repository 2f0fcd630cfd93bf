package d0;

/** Stand-in for the media engine's track selection piece: only what the app's files use. */
public interface l_2 {
}
