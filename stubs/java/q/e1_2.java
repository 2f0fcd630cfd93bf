package q;

/** Stand-in for the media engine's player message (PlayerMessage). */
public final class e1_2 {
    public final Target a;
    public final int c;
    public final Object d;
    public boolean processed;

    public e1_2(Target target, int type, Object payload) {
        this.a = target;
        this.c = type;
        this.d = payload;
    }

    public final synchronized void a(boolean delivered) {
        processed = true;
        notifyAll();
    }

    /** The receiver of a player message. */
    public interface Target {
        void handleMessage(int type, Object payload) throws j_2;
    }
}
