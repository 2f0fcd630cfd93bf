package a0;

import java.util.List;

/** Stand-in for the media engine's load event info (LoadEventInfo). */
public final class q_2 {
    /** The cues of a sample, serialized with their duration. */
    public static byte[] N(List cues, long durationUs) {
        return (cues.size() + ":" + durationUs).getBytes();
    }
}
