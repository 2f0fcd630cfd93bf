package steering;

import com.google.common.collect.ImmutableList;

/** Stand-in for the media engine's HLS content steering manifest update. */
public final class SteeringUpdate {
    public final ImmutableList clones;
    public final Object data;

    public SteeringUpdate(ImmutableList clones, Object data) {
        this.clones = clones;
        this.data = data;
    }
}
