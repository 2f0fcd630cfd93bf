package e0;

/** Stand-in for the media engine's upstream (data and bandwidth) piece: only what the app's files use. */
public class l_2 {
}
