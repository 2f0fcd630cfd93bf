package e2;

import java.util.concurrent.Future;

/** Stand-in for the media engine's shaded Guava ListenableFuture. */
public interface a0_2 extends Future {
}
