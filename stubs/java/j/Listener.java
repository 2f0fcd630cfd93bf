package j;

/**
 * Stand-in for the media engine's player listener (Player.Listener, also written j.c1_2): every
 * method is a default, and the player calls them on its own thread.
 */
public interface Listener {
    /** The cues shown now. */
    default void onSubtitles(l.Subtitles subtitles) {
    }

    /** isPlaying changed. */
    default void onPlaybackState(boolean playing) {
    }

    /** The video size changed. */
    default void onVideoEvent(Event size) {
    }

    default void onItem(int reason, PlayerItem item) {
    }

    default void onRequest(Object state, int reason) {
    }

    /** isLoading changed. */
    default void Q(boolean loading) {
    }

    /** The player failed; it is idle now. */
    default void g(x0_2 error) {
    }

    /** The state changed: 1 idle, 2 buffering, 3 ready, 4 ended. */
    default void z(int state) {
    }

    /** The first frame was rendered. */
    default void q() {
    }

    default void j(int reason) {
    }

    default void O(d1_2 oldPosition, d1_2 newPosition, int reason) {
    }
}
