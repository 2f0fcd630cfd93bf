package s1;

import java.util.HashMap;

/** Stand-in for the media engine's media session stub (MediaSessionStub). */
public final class y1_2 {
    public final a0.d_2 b;
    public final Tracks d = new Tracks();

    public y1_2(a0.d_2 controllers) {
        this.b = controllers;
    }

    /** Sends the result of a session command to its controller. */
    public static void q(g0_2 session, u_2 controller, int sequence, j2_2 result) {
    }

    public final void m(u_2 controller, int command, int sequence, v1_2 task) {
    }

    /** The track groups the session knows, by id. */
    public static final class Tracks {
        public final HashMap n = new HashMap();
    }
}
