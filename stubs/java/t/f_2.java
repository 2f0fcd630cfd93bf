package t;

import java.util.HashSet;

/** Stand-in for the media engine's pre-acquired DRM session reference. */
public final class f_2 {
    public Object g;
    public i_2 h;
    public boolean i;
    public final Manager j;

    public f_2(Manager manager) {
        this.j = manager;
    }

    /** The manager keeping the references. */
    public static final class Manager {
        public final HashSet n = new HashSet();
    }
}
