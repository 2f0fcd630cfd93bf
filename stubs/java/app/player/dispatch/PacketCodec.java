package app.player.dispatch;

/** Stand-in for the media engine's cue encoder (CueEncoder). */
public final class PacketCodec {
    /** The cues and their metadata as one byte array. */
    public static byte[] encode(Object cues, Object meta) {
        return (String.valueOf(cues) + "\n" + meta).getBytes();
    }
}
