package futures;

import java.util.concurrent.Future;

/** Stand-in for the media engine's pending future (a java.util.concurrent.Future not yet done). */
public abstract class PendingFuture implements Future {
}
