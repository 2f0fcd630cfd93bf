package f1;

/**
 * Stand-in for the media engine's listener event (R8 merged lambda; kind 26 is a player error on
 * release).
 */
public final class a_2 implements m.q_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object listener) {
    }
}
