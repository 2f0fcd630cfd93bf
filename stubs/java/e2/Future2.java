package e2;

import java.util.concurrent.Future;

/** Stand-in for the media engine's shaded Guava ListenableFuture under a renamed name. */
public interface Future2 extends Future {
}
