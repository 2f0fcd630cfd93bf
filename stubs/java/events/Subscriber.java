package events;

import java.util.HashSet;

/** Stand-in for the media engine's listener set entry (ListenerSet.ListenerHolder). */
public final class Subscriber {
    public final Object listener;
    public final HashSet flags = new HashSet();
    public boolean hasPendingEvent;
    public boolean released;

    public Subscriber(Object listener) {
        this.listener = listener;
    }
}
