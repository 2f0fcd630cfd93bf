package state;

/**
 * Stand-in for the media engine's playback info update (ExoPlayerImplInternal.PlaybackInfoUpdate).
 */
public final class InfoUpdate {
    public int acks;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    public Object info;
}
