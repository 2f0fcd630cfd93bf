package player;

/** Stand-in for the media engine's value transform (a function applied to a dispatched value). */
public interface ValueTransform {
    Object apply(Object value);
}
