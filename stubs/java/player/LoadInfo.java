package player;

/** Stand-in for the media engine's loading info (LoadingInfo). */
public final class LoadInfo {
}
