package tracking;

/** Stand-in for the media engine's pending event receiver. */
public interface Receiver {
    void receive(Object first, Object second, int argument);
}
