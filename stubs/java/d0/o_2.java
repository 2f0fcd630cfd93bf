package d0;

/** Stand-in for the media engine's spatializer helper of the track selector. */
public final class o_2 {
    public q.i0_2 a;
    public selection.PlaybackState f;
    public f1.o_2 h;
}
