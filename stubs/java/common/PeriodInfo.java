package common;

/** Stand-in for the media engine's timeline period (Timeline.Period). */
public final class PeriodInfo {
    /** Where the period starts in its window, in ms. */
    public long offset;
}
