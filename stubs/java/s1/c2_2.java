package s1;

/** Stand-in for the media engine's media session's player wrapper (PlayerWrapper). */
public final class c2_2 {
    public final void J(Object listener) {
    }

    public final void m(selection.PlaybackState parameters) {
    }
}
