package hls;

import java.util.HashSet;

/** Stand-in for the media engine's HLS load queue. */
public final class SegmentQueue {
    public boolean started;
    public final HashSet pendingKeys = new HashSet();
    public Object activeTask;
    public long rescheduleAt;

    public final void reschedule(long delayMs) {
        rescheduleAt = delayMs;
    }
}
