package common;

/** Stand-in for the media engine's timeline (Timeline) under a readable name. */
public abstract class MediaTimeline {
    public abstract boolean isEmpty();

    public abstract void getPeriod(Object uid, PeriodInfo period);
}
