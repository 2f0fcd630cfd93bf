package k;

/** Stand-in for the media engine's handle wrapping a player callback. */
public final class l_2 {
    public final Object callback;

    public l_2(Object callback) {
        this.callback = callback;
    }
}
