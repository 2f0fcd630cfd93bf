package functions;

/** Function0 (l2.a_2) that supplies a value, read with get(). */
public interface ValueSource extends l2.a_2 {
}
