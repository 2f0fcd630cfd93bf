package y1;

/** Stand-in for the media engine's shaded Guava CharMatcher (HTTP token characters). */
public final class a_2 {
    public final boolean c(char ch) {
        return ch > 32 && ch < 127 && "()<>@,;:\\\"/[]?={}".indexOf(ch) < 0;
    }
}
