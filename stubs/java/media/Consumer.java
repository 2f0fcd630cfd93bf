package media;

/** Stand-in for the media engine's listener event (ListenerSet.Event) under a readable name. */
public interface Consumer {
    void perform(Object listener);
}
