package m;

/** Stand-in for the media engine's listener event (ListenerSet.Event). */
public interface r_2 {
    void a(Object listener);
}
