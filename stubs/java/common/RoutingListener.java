package common;

/** Stand-in for the media engine's audio routing listener (OnRoutingChangedListener holder). */
public final class RoutingListener {
    public final Object handler;
    public final Object callback;
    public final Object owner;

    public RoutingListener(Object handler, Object callback, Object owner) {
        this.handler = handler;
        this.callback = callback;
        this.owner = owner;
    }
}
