/*
 * When a network becomes available, posts a PlayerWatchdog in mode 3 to the owner's handler, so
 * the follow-up runs on that handler's thread.
 */
package app.ui;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback {
    public final PlaybackController owner;

    public NetworkAvailableCallback(PlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAvailable(Network network) {
        owner.handler.post(new PlayerWatchdog(owner, 3));
    }
}
