package support;

/** Stand-in for the media engine's piece under a renamed name: only what the app's files use. */
public class NetworkTypeWatcher {
}
