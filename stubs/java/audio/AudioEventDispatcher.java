package audio;

/**
 * Stand-in for the media engine's audio renderer event dispatcher
 * (AudioRendererEventListener.EventDispatcher).
 */
public final class AudioEventDispatcher {
    public final Navigator listener;

    public AudioEventDispatcher(Navigator listener) {
        this.listener = listener;
    }
}
