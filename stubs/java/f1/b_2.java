package f1;

import java.util.List;

/** Stand-in for the media engine's cues with timing (CuesWithTiming). */
public final class b_2 {
    public final List a;
    public final long b;
    public final long c;
    public final long d;

    public b_2(List cues, long startTimeUs, long durationUs, long endTimeUs) {
        this.a = cues;
        this.b = startTimeUs;
        this.c = durationUs;
        this.d = endTimeUs;
    }
}
