package a0;

/** Stand-in for the media engine's media period id (MediaPeriodId). */
public final class i0_2 {
    public final Object a;

    public i0_2(Object uid) {
        this.a = uid;
    }
}
