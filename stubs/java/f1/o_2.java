package f1;

/** Stand-in for the media engine's spatializer state. */
public final class o_2 {
    public boolean g;
}
