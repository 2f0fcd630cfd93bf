package tracker;

import android.net.Uri;

/** Stand-in for the media engine's HLS media playlist bundle of the tracker. */
public final class PlaylistState {
    public Uri refreshing;

    public static void refresh(PlaylistState state, Uri uri, boolean forced) {
        state.refreshing = uri;
    }
}
