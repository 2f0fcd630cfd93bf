package s1;

/** Stand-in for the media engine's media session controller task (ControllerPlayerTask). */
public interface u1_2 {
    void b(u_2 controller, int sequence);
}
