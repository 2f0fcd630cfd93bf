package s1;

/** Stand-in for the media engine's media session's media button dispatcher. */
public final class b0_2 {
    public Object a;
    public final g0_2 b;

    public b0_2(g0_2 session) {
        this.b = session;
    }
}
