package m;

/**
 * Stand-in for the media engine's listener set iteration event
 * (ListenerSet.IterationFinishedEvent).
 */
public interface r_2 {
    void c(Object listener, j.t_2 flags);
}
