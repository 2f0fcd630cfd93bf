package common;

/** Pair (see core.ValuePair) under the name common.EpgCacheEntry; read back as f2.b_2. */
public class EpgCacheEntry extends f2.b_2 {

    public EpgCacheEntry(Object first, Object second) {
        super(first, second);
    }
}
