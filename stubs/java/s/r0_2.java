package s;

/** Stand-in for the media engine's audio sink with its skipped-frames counter. */
public final class r0_2 {
    public long d0;
    public final Output n_3;

    public r0_2(Output output) {
        this.n_3 = output;
    }

    /** The audio output told to flush its counters. */
    public interface Output {
        void n();
    }
}
