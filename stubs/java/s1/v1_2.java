package s1;

/** Stand-in for the media engine's media session items callback. */
public interface v1_2 {
    Object c(g0_2 session, u_2 controller, int sequence);
}
