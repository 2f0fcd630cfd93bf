package handlers;

/** Stand-in for the media engine's handler message target holder. */
public final class Handler2 {
    public final Target target;

    public Handler2(Target target) {
        this.target = target;
    }

    /** Handles a message. */
    public interface Target {
        void handle(int what, Object argument);
    }
}
