package q;

/** Stand-in for the media engine's DRM and load event forwarder. */
public final class y0_2 {
    public final Owner b;

    public y0_2(Owner owner) {
        this.b = owner;
    }

    /** The owner and its listener. */
    public static final class Owner {
        public t.m_2 i;
    }
}
