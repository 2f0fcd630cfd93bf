package s1;

/** Stand-in for the media engine's media session callback. */
public final class d0_2 {
    public final void n() {
    }
}
