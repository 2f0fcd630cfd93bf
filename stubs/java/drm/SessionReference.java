package drm;

/** Stand-in for the media engine's pre-acquired DRM session reference. */
public final class SessionReference {
    public final SessionManager manager;
    public final Object eventDispatcher;
    public boolean released;
    public Object session;

    public SessionReference(SessionManager manager, Object eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }
}
