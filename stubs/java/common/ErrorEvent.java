package common;

/** Stand-in for the media engine's video codec error event. */
public final class ErrorEvent {
}
