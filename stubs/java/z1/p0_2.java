package z1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the media engine's shaded Guava ImmutableMap. */
public final class p0_2 {
    public final Map map;

    public p0_2(Map entries) {
        this.map = Collections.unmodifiableMap(new LinkedHashMap(entries));
    }

    public final boolean isEmpty() {
        return map.isEmpty();
    }

    public final TrackSelection e_4() {
        return new TrackSelection(map.values().toArray());
    }
}
