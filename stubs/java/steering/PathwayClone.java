package steering;

/** Stand-in for the media engine's HLS content steering pathway clone. */
public final class PathwayClone {
    public final String baseId;
    public final String id;
    public final UriReplacement replacement;

    public PathwayClone(String baseId, String id, UriReplacement replacement) {
        this.baseId = baseId;
        this.id = id;
        this.replacement = replacement;
    }
}
