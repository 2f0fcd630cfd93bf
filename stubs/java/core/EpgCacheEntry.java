package core;

/** Pair (see core.ValuePair) under the name core.EpgCacheEntry. Not app.ui.EpgCacheEntry. */
public class EpgCacheEntry extends ValuePair {

    public EpgCacheEntry(Object first, Object second) {
        super(first, second);
    }
}
