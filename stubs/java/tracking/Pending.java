package tracking;

/** Stand-in for the media engine's pending event values. */
public final class Pending {
    public final Object first;
    public final Object second;

    public Pending(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
