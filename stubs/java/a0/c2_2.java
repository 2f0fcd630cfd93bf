package a0;

/** Stand-in for the media engine's track group array (TrackGroupArray). */
public final class c2_2 {
    /** The Bundle key of the groups. */
    public static final String e = "0";

    public final z1.w1 b;

    public c2_2(z1.w1 groups) {
        this.b = groups;
    }
}
