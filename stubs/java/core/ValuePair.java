package core;

/**
 * Stand-in for kotlin.Pair with public fields, under the names the renamer gave it. The fields are
 * set once and read under three spellings: g/h (f2.b_2), first/second and item/view.
 * One hierarchy so that every cast between the names holds: core.ValuePair <- core.EpgCacheEntry
 * <- f2.b_2 <- f2.Pair (and common.EpgCacheEntry). New code makes pairs with new f2.b_2(a, b).
 */
public class ValuePair {

    public final Object g;
    public final Object h;
    public final Object first;
    public final Object second;
    public final Object item;
    public final Object view;

    public ValuePair(Object first, Object second) {
        this.g = first;
        this.h = second;
        this.first = first;
        this.second = second;
        this.item = first;
        this.view = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValuePair)) {
            return false;
        }
        ValuePair p = (ValuePair) o;
        return java.util.Objects.equals(first, p.first) && java.util.Objects.equals(second, p.second);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(first) * 31 + java.util.Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
