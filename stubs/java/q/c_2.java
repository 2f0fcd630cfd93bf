package q;

/** Stand-in for the media engine's decoder counters (DecoderCounters). */
public final class c_2 {
    public int e;
    public int g;
}
