package events;

/** Stand-in for the media engine's listener consumer under a readable name. */
public interface Listener {
    void accept(Object value);
}
