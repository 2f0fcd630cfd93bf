package app.player.dispatch;

/** Stand-in for the media engine's cue encoder (CueEncoder). */
public final class PacketCodec {
    /** Serializes cues with their metadata; the stand-in has no cue encoder. */
    public static byte[] encode(Object cues, Object meta) {
        throw new UnsupportedOperationException("no cue encoder in the engine stand-in");
    }
}
