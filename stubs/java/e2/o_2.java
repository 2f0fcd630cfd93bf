package e2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the media engine's shaded Guava AbstractFuture: a value, a failure or a
 * cancellation set once.
 */
public class o_2 implements a0_2 {
    /** Null while pending; then an a_2, a Failure or the value. */
    public volatile Object g;

    public final synchronized boolean k(Object value) {
        if (g != null) return false;
        g = value == null ? Failure.NULL : value;
        notifyAll();
        return true;
    }

    public final synchronized boolean l(Throwable error) {
        if (g != null) return false;
        g = new Failure(error);
        notifyAll();
        return true;
    }

    /** Takes the outcome of another future once it is done. */
    public final boolean m(a0_2 future) {
        try {
            return k(future.get());
        } catch (ExecutionException e) {
            return l(e.getCause());
        } catch (CancellationException e) {
            return cancel(false);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return l(e);
        }
    }

    @Override
    public final synchronized boolean cancel(boolean mayInterrupt) {
        if (g != null) return false;
        g = new a_2();
        notifyAll();
        return true;
    }

    @Override
    public final boolean isCancelled() {
        return g instanceof a_2;
    }

    @Override
    public final boolean isDone() {
        return g != null;
    }

    @Override
    public final synchronized Object get() throws InterruptedException, ExecutionException {
        while (g == null) wait();
        return outcome();
    }

    @Override
    public final synchronized Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (g == null) {
            long left = end - System.nanoTime();
            if (left <= 0) throw new TimeoutException();
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome();
    }

    public final Object outcome() throws ExecutionException {
        Object value = g;
        if (value instanceof a_2) throw new CancellationException();
        if (value == Failure.NULL) return null;
        if (value instanceof Failure) throw new ExecutionException(((Failure) value).error);
        return value;
    }

    /** A failure, or (NULL) a null value. */
    public static final class Failure {
        public static final Failure NULL = new Failure(null);

        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }
}
