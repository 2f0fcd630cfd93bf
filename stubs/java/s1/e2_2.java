package s1;

import java.util.HashMap;

/** Stand-in for the media engine's sequenced future manager (SequencedFutureManager). */
public final class e2_2 {
    public final Object a = new Object();
    public final HashMap c = new HashMap();
}
