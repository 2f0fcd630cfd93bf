package m;

/** Stand-in for the media engine's consumer (Consumer) under a readable name. */
public interface Consumer {
    void accept(Object value);
}
