package support;

/** Stand-in for the media engine's value holder. */
public final class Holder {
    public Object value;
}
