package e2;

/** Stand-in for the media engine's shaded Guava AsyncFunction. */
public interface q_2 {
    a0_2 apply(Object value);
}
