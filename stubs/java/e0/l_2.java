package e0;

/** Stand-in for the media engine's transfer listener. */
public final class l_2 {
    public final void g() {
    }
}
