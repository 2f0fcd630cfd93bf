package s1;

import com.google.common.util.concurrent.AbstractFuture;

/** Stand-in for the media engine's sequenced future (SequencedFutureManager.SequencedFuture). */
public final class d2_2 extends AbstractFuture {
    /** The result value when the future is never set. */
    public final Object o;

    public d2_2(Object resultWhenClosed) {
        this.o = resultWhenClosed;
    }

    /** Sets the value; public so that the sequenced future manager can complete it. */
    @Override
    public final boolean set(Object value) {
        return super.set(value);
    }
}
