package j;

/** Stand-in for the media engine's common player type: only what the app's files use. */
public class k1_2 {
}
