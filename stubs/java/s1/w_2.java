package s1;

import java.util.HashMap;

/** Stand-in for the media engine's media session (MediaSession): the live sessions by id. */
public final class w_2 {
    public static final Object c = new Object();
    public static final HashMap d = new HashMap();

    public final g0_2 a;

    public w_2(g0_2 impl) {
        this.a = impl;
        synchronized (c) {
            if (d.containsKey(impl.i)) {
                throw new IllegalStateException("Session ID must be unique. ID=" + impl.i);
            }
            d.put(impl.i, this);
        }
    }
}
