package t1;

import android.util.SparseArray;

/** Stand-in for the media engine's analytics events (AnalyticsListener.Events). */
public final class v_2 {
    public final j.t_2 flags;
    public final SparseArray times;

    public v_2(j.t_2 flags, SparseArray times) {
        this.flags = flags;
        this.times = times;
    }
}
