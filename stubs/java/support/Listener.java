package support;

/** Stand-in for the media engine's listener consumer (Consumer) under a readable name. */
public interface Listener {
    void accept(Object value);
}
