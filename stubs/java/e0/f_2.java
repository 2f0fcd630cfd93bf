package e0;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the media engine's bandwidth meter (DefaultBandwidthMeter). */
public final class f_2 {
    public final Context a;
    public final Dispatcher c = new Dispatcher();
    /** The clock. */
    public final Object d = new Object();
    public boolean e;
    public final r_2 f = new r_2();
    public int g;
    public long h;
    public long i;
    public long j;
    public long k;
    public long l;
    public int n;
    public String o;

    public f_2(Context context) {
        this.a = context;
    }

    /** The first estimate for a network type, in bits per second. */
    public final long c(int networkType) {
        return 1000000L;
    }

    public final void d(int elapsedMs, long bytes, long bitrate) {
    }

    /** The meter's listeners. */
    public static final class Dispatcher {
        public final CopyOnWriteArrayList<c_2> h = new CopyOnWriteArrayList<>();
    }
}
