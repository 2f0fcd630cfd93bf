package m;

/** Stand-in for the media engine's audio session id update (R8 merged runnable). */
public final class b_2 implements Runnable {
    public final c_2 state;
    public final Integer sessionId;
    public final int kind;

    public b_2(c_2 state, Integer sessionId, int kind) {
        this.state = state;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        state.e = sessionId;
    }
}
