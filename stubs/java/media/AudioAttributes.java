package media;

/** Stand-in for the media engine's audio attributes (AudioAttributes) under a readable name. */
public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes();
}
