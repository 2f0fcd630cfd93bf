package selection;

/** Stand-in for the media engine's track selection list. */
public final class TrackSelection {
}
