package y1;

/** Stand-in for the media engine's shaded Guava Function. */
public interface i_2 {
    Object apply(Object value);
}
