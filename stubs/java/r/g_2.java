package r;

import android.os.SystemClock;
import android.util.SparseArray;

/** Stand-in for the media engine's analytics collector (DefaultAnalyticsCollector). */
public final class g_2 {
    public final m.t_2 f;
    public final m.k0_2 h;
    /** The last event time of each event type. */
    public final SparseArray e = new SparseArray();
    public f_2 d;
    public j.e1_2 g;

    public g_2(m.k0_2 handler) {
        this.h = handler;
        this.f = new m.t_2(handler.a.getLooper().getThread());
    }

    public final a_2 R() {
        return new a_2(SystemClock.elapsedRealtime());
    }

    public final void W(a_2 time, int type, m.q_2 event) {
        e.put(type, time);
        f.f(type, event);
    }
}
