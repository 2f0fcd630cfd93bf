package a0;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the media engine's media source event dispatcher
 * (MediaSourceEventListener.EventDispatcher).
 */
public final class q0_2 {
    public final int g;
    public final Object h;
    public final CopyOnWriteArrayList i = new CopyOnWriteArrayList();

    public q0_2(int windowIndex, Object periodId) {
        this.g = windowIndex;
        this.h = periodId;
    }
}
