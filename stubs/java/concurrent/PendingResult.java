package concurrent;

/** Stand-in for the media engine's pending custom command result. */
public final class PendingResult {
    public Object value;
}
