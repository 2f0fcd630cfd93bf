package s1;

/** Stand-in for the media engine's sequenced future (SequencedFutureManager.SequencedFuture). */
public final class d2_2 extends e2.o_2 {
    /** The result value when the future is never set. */
    public final Object o;

    public d2_2(Object resultWhenClosed) {
        this.o = resultWhenClosed;
    }
}
