package q;

/** Stand-in for the media engine's player state handed to a listener. */
public final class Request {
    public final Object state;

    public Request(Object state) {
        this.state = state;
    }
}
