package r;

/** Stand-in for the media engine's analytics event (R8 merged listener event lambda). */
public final class d_2 implements m.q_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object listener) {
    }
}
