package audio;

/** Stand-in for the media engine's audio attributes (AudioAttributes). */
public final class AudioSettings {
    public AudioSettings(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior,
            boolean muted, boolean handled) {
    }
}
