package steering;

import com.google.common.collect.ImmutableMap;

/** Stand-in for the media engine's HLS content steering URI replacement. */
public final class UriReplacement {
    public final String host;
    public final ImmutableMap perVariantUris;

    public UriReplacement(String host, ImmutableMap perVariantUris) {
        this.host = host;
        this.perVariantUris = perVariantUris;
    }
}
