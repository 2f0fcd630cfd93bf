package hls;

/** Stand-in for the media engine's HLS playlist loader. */
public final class PlaylistLoader {
    public final support.Holder holder = new support.Holder();
}
