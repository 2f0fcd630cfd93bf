package player;

import java.util.HashMap;

/** Stand-in for the media engine's load control (DefaultLoadControl): the buffer sizes the player works with. */
import alloc.BufferAllocator;

public final class BufferControl {
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;

    public BufferControl(BufferAllocator allocator, int minBufferMs, int maxBufferMs, int minLocalBufferMs,
            int maxLocalBufferMs, int bufferForPlaybackMs, int localBufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs, int localBufferForPlaybackAfterRebufferMs,
            int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds, HashMap targetBufferBytesByProfile) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
    }

    /** Throws IllegalArgumentException when value is below min. */
    public static void requireAtLeast(int value, int min, String name, String minName) {
        if (value < min) {
            throw new IllegalArgumentException(name + " cannot be less than " + minName);
        }
    }
}
