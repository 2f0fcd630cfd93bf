package y1;

/** Stand-in for the media engine's shaded Guava Supplier. */
public interface r_2 {
    Object get();
}
