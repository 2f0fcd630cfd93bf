package r;

/** Stand-in for the media engine's analytics event (R8 merged listener event lambda). */
public final class c_2 implements m.q_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object listener) {
    }
}
