package s;

/** Stand-in for the media engine's audio sink piece: only what the app's files use. */
public class r0_2 {
}
