package playback;

/** Stand-in for the media engine's playback state listener. */
public interface StateListener {
    default void onStateChanged(boolean state) {
    }

    default void onModeChanged(boolean mode) {
    }
}
