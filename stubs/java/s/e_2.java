package s;

/** Stand-in for the media engine's audio sink piece. */
public final class e_2 {
    public final void c() {
    }
}
