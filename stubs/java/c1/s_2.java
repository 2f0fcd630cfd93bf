package c1;

/** Stand-in for the media engine's subtitle-bearing extractor. */
public final class s_2 implements i0.n_2 {
    public final f1.l_2 subtitleParserFactory;
    public final int flags;

    public s_2(f1.l_2 subtitleParserFactory, int flags) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
    }
}
