package e0;

/** Stand-in for the media engine's bandwidth meter reference of the network type listener. */
public final class e_2 {
    public final f_2 a;

    public e_2(f_2 meter) {
        this.a = meter;
    }
}
