package a0;

import com.google.common.collect.ImmutableList;

/** Stand-in for the media engine's track group array (TrackGroupArray). */
public final class c2_2 {
    /** The Bundle key of the groups. */
    public static final String e = "0";

    public final ImmutableList b;

    public c2_2(ImmutableList groups) {
        this.b = groups;
    }
}
