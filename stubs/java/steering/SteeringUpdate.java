package steering;

/** Stand-in for the media engine's HLS content steering manifest update. */
public final class SteeringUpdate {
    public final com.google.common.collect.ImmutableList clones;
    public final Object data;

    public SteeringUpdate(com.google.common.collect.ImmutableList clones, Object data) {
        this.clones = clones;
        this.data = data;
    }
}
