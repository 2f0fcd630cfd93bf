package s1;

/** Stand-in for the media engine's media session task (R8 merged runnable). */
public final class k0_2 implements Runnable {
    public final a1_2 handler;
    public final int kind;

    public k0_2(a1_2 handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
