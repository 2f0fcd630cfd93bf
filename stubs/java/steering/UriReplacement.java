package steering;

/** Stand-in for the media engine's HLS content steering URI replacement. */
public final class UriReplacement {
    public final String host;
    public final collect.ImmutableMapping perVariantUris;

    public UriReplacement(String host, collect.ImmutableMapping perVariantUris) {
        this.host = host;
        this.perVariantUris = perVariantUris;
    }
}
