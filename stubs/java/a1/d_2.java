package a1;

/** Stand-in for the media engine's media engine piece. */
public final class d_2 {
    public final void P() {
    }
}
