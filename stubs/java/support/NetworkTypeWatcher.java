package support;

import java.util.concurrent.Executor;

/** Stand-in for the media engine's network type observer (NetworkTypeObserver). */
public final class NetworkTypeWatcher {
    public final Executor executor;
    public int networkType;

    public NetworkTypeWatcher(Executor executor) {
        this.executor = executor;
    }

    public final int b() {
        return networkType;
    }

    public final void update(int networkType) {
        this.networkType = networkType;
    }
}
