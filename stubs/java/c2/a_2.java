package c2;

/** Stand-in for the media engine's shaded Guava holder of a character matcher. */
public final class a_2 {
    public static final y1.a_2 g = new y1.a_2();
}
