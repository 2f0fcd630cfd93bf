package core;

/**
 * Stand-in for kotlin.Result.Failure: the value a Result holds when it failed. Failures are made
 * as f2.c_2 (or core.Failure) and tested with instanceof core.Failure or f2.c_2.
 */
public class Failure implements java.io.Serializable {

    public final Throwable g;
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.g = exception;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
