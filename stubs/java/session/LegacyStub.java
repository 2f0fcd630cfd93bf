package session;

/** Stand-in for the media engine's media session legacy stub (MediaSessionLegacyStub). */
public final class LegacyStub {
    public final Callback controllerCallback;
    public final Holder sessionHolder;

    public LegacyStub(Callback controllerCallback, Holder sessionHolder) {
        this.controllerCallback = controllerCallback;
        this.sessionHolder = sessionHolder;
    }

    /** The legacy controllers' callback. */
    public interface Callback {
        void onPlayerChanged(int sequence, View2 player);
    }

    /** The legacy session (impl is the platform session's compat holder). */
    public static final class Holder {
        public final Object impl;

        public Holder(Object impl) {
            this.impl = impl;
        }
    }
}
