package support;

/** Stand-in for the media engine's value holder posting its changes to a looper. */
public final class ValueDispatcher {
    public Object value;
    public final Object looperHandler;

    public ValueDispatcher(Object value, Object looperHandler) {
        this.value = value;
        this.looperHandler = looperHandler;
    }
}
