package m;

/** Stand-in for the media engine's listener event (ListenerSet.Event). */
public interface q_2 {
    void a(Object listener);
}
