package s1;

/** Stand-in for the media engine's media session's connected controller record. */
public final class h_2 {
    public final e2_2 b = new e2_2();
}
