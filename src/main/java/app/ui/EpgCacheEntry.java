/*
 * Pairs a cached programme list with the System.currentTimeMillis time at which it expires.
 */
package app.ui;

import java.util.List;

public final class EpgCacheEntry {

    public final long expiresAt;
    public final List programs;

    public EpgCacheEntry(long expiresAt, List programs) {
        this.programs = programs;
        this.expiresAt = expiresAt;
    }
}
