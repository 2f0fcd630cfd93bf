package f2;

/** Pair (see core.ValuePair) under the name f2.Pair. */
public class Pair extends b_2 {

    public Pair(Object first, Object second) {
        super(first, second);
    }
}
