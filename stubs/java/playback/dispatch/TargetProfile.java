package playback.dispatch;

/**
 * Stand-in for the media engine's buffer target profile (the key of the load control's per-profile
 * byte targets).
 */
public final class TargetProfile {
    public static final TargetProfile standard = new TargetProfile("standard");

    public final String id;

    public TargetProfile(String id) {
        this.id = id;
    }
}
