package t;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the media engine's DRM event dispatcher (DrmSessionEventListener.EventDispatcher).
 */
public final class l_2 {
    public final int a;
    public final a0.i0_2 b;
    public final CopyOnWriteArrayList c = new CopyOnWriteArrayList();

    public l_2(int windowIndex, a0.i0_2 periodId) {
        this.a = windowIndex;
        this.b = periodId;
    }
}
