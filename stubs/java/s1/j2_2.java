package s1;

/** Stand-in for the media engine's session result (SessionResult). */
public final class j2_2 {
    public final int resultCode;

    public j2_2(int resultCode) {
        this.resultCode = resultCode;
    }
}
