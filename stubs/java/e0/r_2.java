package e0;

import java.util.ArrayList;

/** Stand-in for the media engine's sliding percentile (SlidingPercentile). */
public final class r_2 {
    public final ArrayList a = new ArrayList();
    public int c = -1;
    public int d;
    public int e;
}
