package s1;

/** Stand-in for the media engine's library result (LibraryResult). */
public final class Result {
    public final int resultCode;
    public final long completionTimeMs;
    public final Error error;

    public Result(int resultCode, long completionTimeMs, Error error) {
        this.resultCode = resultCode;
        this.completionTimeMs = completionTimeMs;
        this.error = error;
    }
}
