package functions;

/** Function1 (l2.b_2) that takes a value. */
public interface ValueSink extends l2.b_2 {
}
