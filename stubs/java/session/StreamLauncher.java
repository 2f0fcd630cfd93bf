package session;

/** Stand-in for the media engine's media session result callback. */
public interface StreamLauncher {
    void dispatchResult(View2 browser, Browser controller);
}
