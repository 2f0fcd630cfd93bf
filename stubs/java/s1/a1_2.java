package s1;

/** Stand-in for the media engine's media session's controller handler. */
public final class a1_2 {
    public final void G(int command, k0_2 task, t1.w_2 controller, boolean checkPermission) {
    }

    public final void N() {
    }
}
