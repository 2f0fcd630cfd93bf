package common;

/** Stand-in for the media engine's media period id (MediaPeriodId) under a readable name. */
public final class PeriodId {
}
