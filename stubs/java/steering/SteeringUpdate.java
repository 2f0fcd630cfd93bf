package steering;

/** Stand-in for the media engine's HLS content steering manifest update. */
public final class SteeringUpdate {
    public final collect.ImmutableLists clones;
    public final Object data;

    public SteeringUpdate(collect.ImmutableLists clones, Object data) {
        this.clones = clones;
        this.data = data;
    }
}
