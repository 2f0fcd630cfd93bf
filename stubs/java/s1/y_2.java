package s1;

import java.util.List;

/** Stand-in for the media engine's media session set-items call (R8 merged lambda). */
public final class y_2 {
    public y_2(g0_2 session, t1_2 request, u_2 controller, List items, int kind) {
    }
}
