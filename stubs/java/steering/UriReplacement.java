package steering;

/** Stand-in for the media engine's HLS content steering URI replacement. */
public final class UriReplacement {
    public final String host;
    public final com.google.common.collect.ImmutableMap perVariantUris;

    public UriReplacement(String host, com.google.common.collect.ImmutableMap perVariantUris) {
        this.host = host;
        this.perVariantUris = perVariantUris;
    }
}
