package alloc;

/** Stand-in for the media engine's buffer allocator (DefaultAllocator). */
public final class BufferAllocator {
}
