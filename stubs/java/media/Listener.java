package media;

/** Stand-in for the media engine's consumer (Consumer) under a readable name. */
public interface Listener {
    void accept(Object value);
}
