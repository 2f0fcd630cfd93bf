package f1;

import java.util.ArrayList;

/** Stand-in for the media engine's subtitle extractor (SubtitleExtractor). */
public final class i_2 implements i0.n_2 {
    public final Object parser;
    public final ArrayList c = new ArrayList();
    /** Samples before this time are kept but not output. */
    public long l = -9223372036854775807L;
    public final ArrayList output = new ArrayList();

    public i_2(Object parser) {
        this.parser = parser;
    }

    public final void f(h_2 sample) {
        output.add(sample);
    }
}
