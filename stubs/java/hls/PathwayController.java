package hls;

import android.net.Uri;

import java.util.HashSet;

import com.google.common.collect.ImmutableList;
import core.Ref;
import steering.PathwayClone;
import steering.UriReplacement;

/** Stand-in for the media engine's HLS content steering controller. */
public final class PathwayController {
    public boolean started;
    public final HashSet pathwayIds = new HashSet();
    public ImmutableList variants;
    public ImmutableList videos;
    public ImmutableList audios;
    public ImmutableList subtitles;
    public Ref trackerRef;
    public Object steeringData;
    public long refreshAt;

    /** The URI with the replacement's host and query parameters. */
    public static Uri.Builder replaceUri(Uri uri, UriReplacement replacement) {
        Uri.Builder builder = uri.buildUpon();
        if (replacement.host != null) builder.authority(replacement.host);
        return builder;
    }

    /**
     * Empty in this stub, so no clone URIs reach either builder.
     */
    public static void addClones(PathwayClone clone, ImmutableList renditions, ImmutableList.Builder newUris, ImmutableList.Builder oldUris) {
    }

    public final void refresh(long delayMs) {
        refreshAt = delayMs;
    }
}
