package m;

/** Stand-in for the media engine's listener event (ListenerSet.Event) under a readable name. */
public interface ListenerEvent {
    void onResult(Object listener);
}
