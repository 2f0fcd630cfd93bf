package s1;

/** Stand-in for the media engine's media session controller info (ControllerInfo). */
public final class u_2 {
    public final t1.w_2 a;
    public final int c;

    public u_2(t1.w_2 remoteUserInfo, int controllerVersion) {
        this.a = remoteUserInfo;
        this.c = controllerVersion;
    }
}
