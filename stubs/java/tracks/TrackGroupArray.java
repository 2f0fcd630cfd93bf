package tracks;

import android.os.Bundle;

/**
 * Stand-in for the media engine's track group (TrackGroup, also written j.o1_2 and
 * media.TrackGroupArray): formats of one type.
 */

public final class TrackGroupArray {
    /** 1 audio, 2 video, 3 text, -1 unknown. */
    public final int type;
    public final int length;
    public final Format[] formats;
    public final String id;
    // The same values under the R8 names engine code reads.
    public final int a;
    public final String b;
    public final Format[] d;

    public TrackGroupArray(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
        this.id = "";
        this.type = formats.length > 0 ? typeOf(formats[0].sampleMimeType) : -1;
        this.a = length;
        this.b = id;
        this.d = formats;
    }

    public static int typeOf(String mimeType) {
        if (mimeType == null) return -1;
        if (mimeType.startsWith("video/")) return 2;
        if (mimeType.startsWith("audio/")) return 1;
        if (mimeType.startsWith("text/") || mimeType.equals("application/x-subrip")
                || mimeType.equals("application/ttml+xml")) return 3;
        return -1;
    }

    /** The group as a Bundle: its id and type. */
    public final Bundle c() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        return bundle;
    }
}
