package m;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the media engine's broadcast receiver of the engine. */
public final class w_2 extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
