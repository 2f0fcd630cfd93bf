package hls;

import android.net.Uri;

import java.util.HashSet;

import collect.ImmutableLists;
import collect.ListBuilder;
import core.Ref;
import steering.PathwayClone;
import steering.UriReplacement;

/** Stand-in for the media engine's HLS content steering controller. */
public final class PathwayController {
    public boolean started;
    public final HashSet pathwayIds = new HashSet();
    public ImmutableLists variants;
    public ImmutableLists videos;
    public ImmutableLists audios;
    public ImmutableLists subtitles;
    public Ref trackerRef;
    public Object steeringData;
    public long refreshAt;

    /** The URI with the replacement's host and query parameters. */
    public static Uri.Builder replaceUri(Uri uri, UriReplacement replacement) {
        Uri.Builder builder = uri.buildUpon();
        if (replacement.host != null) builder.authority(replacement.host);
        return builder;
    }

    public static void addClones(PathwayClone clone, ImmutableLists renditions, ListBuilder newUris, ListBuilder oldUris) {
    }

    public final void refresh(long delayMs) {
        refreshAt = delayMs;
    }
}
