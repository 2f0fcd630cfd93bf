package player;

/** Stand-in for the media engine's audio track config (AudioSink.AudioTrackConfig). */
public final class AudioTrackInfo {
}
