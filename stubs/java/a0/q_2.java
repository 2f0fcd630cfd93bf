package a0;

import java.util.List;

/** Stand-in for the media engine's load event info (LoadEventInfo). */
public final class q_2 {
    /** Serializes cues with their duration; the stand-in has no cue encoder. */
    public static byte[] N(List cues, long durationUs) {
        throw new UnsupportedOperationException("no cue encoder in the engine stand-in");
    }
}
