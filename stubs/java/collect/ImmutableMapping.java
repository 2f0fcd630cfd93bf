package collect;

import java.util.HashMap;

/** Stand-in for the media engine's shaded Guava ImmutableMap (under a renamed name). */
public final class ImmutableMapping extends HashMap {
}
