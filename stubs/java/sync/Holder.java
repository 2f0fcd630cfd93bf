package sync;

/** Stand-in for the media engine's locked value holder. */
public final class Holder {
    public Object value;

    /** Hands the value to the listener when it is a support.Listener. */
    public static void forward(Object listener, Object value) {
        if (listener instanceof support.Listener) ((support.Listener) listener).accept(value);
    }
}
