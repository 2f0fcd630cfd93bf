package c;

import java.util.HashMap;

/** Stand-in for the media engine's simple array map (SimpleArrayMap). */
public final class e_2 extends HashMap {
}
