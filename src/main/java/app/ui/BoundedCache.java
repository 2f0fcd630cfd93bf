/*
 * Keeps entries in insertion or access order and, after each insertion, drops the eldest entry
 * once the size passes a cap chosen by mode, so the map settles at 300, 4 or 32 entries. In mode
 * 0, lookups, membership tests and removals check argument types first and treat anything else as
 * a miss instead of casting it. Other modes pass straight to LinkedHashMap. getMatcher uses such a
 * cache to hold one reusable Matcher per Pattern.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Size-bounded LinkedHashMap; the mode selects the eviction limit and, for mode 0,
 * restricts keys to strings and values to {@link EpgCacheEntry}.
 */
public final class BoundedCache extends LinkedHashMap {
    /**
     * Fixed at construction: 0 selects the type checks and a cap of 300, 1 selects a cap of 4, and
     * any other value a cap of 32.
     */
    public final int mode;

    public BoundedCache(int initialCapacity, float loadFactor, boolean accessOrder, int mode) {
        super(initialCapacity, loadFactor, accessOrder);
        this.mode = mode;
    }

    /** Returns the cached matcher for the pattern reset to the text, creating and caching it if absent. */
    public static Matcher getMatcher(BoundedCache cache, String text, Pattern pattern) {
        // Keys are Pattern objects, so this fits a cache in mode 1 or above; in mode 0, get treats
        // a Pattern key as a miss.
        Matcher m = (Matcher) cache.get(pattern);
        if (m == null) {
            m = pattern.matcher(text);
            cache.put(pattern, m);
            return m;
        }
        // reset rebinds the shared matcher to the new text and clears its match state, so a
        // matcher returned earlier for the same pattern changes too.
        m.reset(text);
        return m;
    }

    @Override
    public boolean containsKey(Object o) {
        switch (mode) {
            case 0:
                return !(o instanceof String) ? false : super.containsKey((String) o);
            default:
                return super.containsKey(o);
        }
    }

    @Override
    public boolean containsValue(Object o) {
        switch (mode) {
            case 0:
                return !(o instanceof EpgCacheEntry) ? false : super.containsValue((EpgCacheEntry) o);
            default:
                return super.containsValue(o);
        }
    }

    @Override
    public Object get(Object o) {
        switch (mode) {
            case 0:
                return !(o instanceof String) ? null : (EpgCacheEntry) super.get((String) o);
            default:
                return super.get(o);
        }
    }

    @Override
    public Object getOrDefault(Object o, Object defaultValue) {
        switch (mode) {
            case 0:
                return o instanceof String ? (EpgCacheEntry) super.getOrDefault((String) o, (EpgCacheEntry) defaultValue) : defaultValue;
            default:
                return super.getOrDefault(o, defaultValue);
        }
    }

    @Override
    public boolean remove(Object o, Object value) {
        switch (mode) {
            case 0:
                // In mode 0, the pair is removed only when the key is a String and the value is a
                // EpgCacheEntry.
                return o instanceof String && value instanceof EpgCacheEntry ? super.remove((String) o, (EpgCacheEntry) value) : false;
            default:
                return super.remove(o, value);
        }
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        switch (mode) {
            case 0:
                // Runs after each insertion, and returning true drops the eldest entry, so in mode
                // 0 the 301st entry evicts the eldest and 300 remain.
                return super.size() > 300;
            case 1:
                return size() > 4;
            default:
                return size() > 32;
        }
    }

    @Override
    public Object remove(Object o) {
        switch (mode) {
            case 0:
                return !(o instanceof String) ? null : (EpgCacheEntry) super.remove((String) o);
            default:
                return super.remove(o);
        }
    }
}
