package steering;

/** Stand-in for the media engine's HLS content steering source. */
public final class SteeringSource {
    public final core.Ref callbackRef;

    public SteeringSource(core.Ref callbackRef) {
        this.callbackRef = callbackRef;
    }
}
