package s1;

/** Stand-in for the media engine's media session piece: only what the app's files use. */
public class v_2 {
}
