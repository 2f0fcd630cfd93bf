package f2;

/** Stand-in for kotlin.Pair as the renamer left it (fields g, h); see core.ValuePair. */
public class b_2 extends core.EpgCacheEntry {

    public b_2(Object first, Object second) {
        super(first, second);
    }
}
