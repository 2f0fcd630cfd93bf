package mediacommon;

import android.net.Uri;
import android.os.Bundle;

/** Stand-in for the media engine's media item (MediaItem, also written j.n0_2). */
public final class MediaItem {
    public final Uri uri;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }

    /** Reads the item a controller sent; null when the bundle holds no URI. */
    public static MediaItem fromBundle(Bundle bundle) {
        String uri = bundle.getString("uri");
        return uri != null ? fromUri(uri) : null;
    }

    public static MediaItem fromBundle(Object controller, Bundle bundle) {
        return fromBundle(bundle);
    }

    public static MediaItem a(Object controller, Bundle bundle) {
        return fromBundle(bundle);
    }
}
