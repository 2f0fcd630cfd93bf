package m;

/** Stand-in for the media engine's value kept for two threads (the audio session id). */
public final class c_2 {
    /** The handlers of the two threads and the value each reads. */
    public final Object b;
    public final Object c;
    public Object e;
    public Object f;

    public c_2(Object handler, Object otherHandler, Object value) {
        this.b = handler;
        this.c = otherHandler;
        this.e = value;
        this.f = value;
    }
}
