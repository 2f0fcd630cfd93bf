package player;

import java.util.HashMap;

import alloc.BufferAllocator;

/**
 * Stand-in for the media engine's load control (DefaultLoadControl): the buffer sizes the player
 * works with.
 */
public final class BufferControl {
    public final int maxBufferMs;

    public BufferControl(BufferAllocator allocator, int minBufferMs, int maxBufferMs, int minLocalBufferMs,
            int maxLocalBufferMs, int bufferForPlaybackMs, int localBufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs, int localBufferForPlaybackAfterRebufferMs,
            int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds, HashMap targetBufferBytesByProfile) {
        this.maxBufferMs = maxBufferMs;
    }

    /** Throws IllegalArgumentException when value is below min. */
    public static void requireAtLeast(int value, int min, String name, String minName) {
        if (value < min) {
            throw new IllegalArgumentException(name + " cannot be less than " + minName);
        }
    }
}
