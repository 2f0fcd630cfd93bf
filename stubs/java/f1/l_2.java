package f1;

/** Stand-in for the media engine's subtitle text piece: only what the app's files use. */
public class l_2 {
}
