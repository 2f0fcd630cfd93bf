package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the media engine's audio capabilities receiver (AudioCapabilitiesReceiver). */
public final class CapabilitiesReceiver {
    public final Context context;
    public final media.AudioAttributes audioAttributes;
    public AudioDeviceInfo routedDevice;
    public AudioCapabilities capabilities;

    public CapabilitiesReceiver(Context context, media.AudioAttributes audioAttributes) {
        this.context = context;
        this.audioAttributes = audioAttributes;
    }

    public final List getDevices() {
        return new ArrayList();
    }

    /**
     * Only stores the value; the engine's receiver also tells its listener when capabilities
     * change.
     */
    public final void onCapabilitiesChanged(AudioCapabilities capabilities) {
        this.capabilities = capabilities;
    }
}
