package m;

import java.lang.ref.WeakReference;

/** Stand-in for the media engine's network type listener of the bandwidth meter. */
public final class v_2 {
    public final WeakReference a;
    public final support.NetworkTypeWatcher c;

    public v_2(WeakReference meter, support.NetworkTypeWatcher watcher) {
        this.a = meter;
        this.c = watcher;
    }
}
