package m;

/** Stand-in for the media engine's consumer (Consumer). */
public interface k_2 {
    void accept(Object value);
}
