package support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the media engine's connectivity receiver (NetworkTypeObserver.Receiver). */
public final class NetworkReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public NetworkReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
