package audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import java.util.List;

/** Stand-in for the media engine's audio capabilities (AudioCapabilities). */
public final class AudioCapabilities {
    public static final selection.TrackSelection defaults = new selection.TrackSelection();

    public static AudioCapabilities fromIntent(Context context, Intent intent, media.AudioAttributes attributes,
            AudioDeviceInfo device, List devices) {
        // Ignores every argument and returns a bare instance, unlike the engine's, which reads the
        // intent.
        return new AudioCapabilities();
    }
}
