package support;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/** Stand-in for the media engine's telephony display info callback (NetworkTypeObserver). */
public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeWatcher watcher;

    public DisplayInfoCallback(NetworkTypeWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int type = info.getOverrideNetworkType();
        watcher.update(type == 3 || type == 4 || type == 5 ? 10 : 5);
    }
}
