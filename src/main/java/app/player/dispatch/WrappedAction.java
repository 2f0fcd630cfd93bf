package app.player.dispatch;

/** Runs a wrapped action, chosen by kind. Kind 5: the player overlay's picture-in-picture button. */
public final class WrappedAction implements l2.a_2 {
    public final int kind;
    public final Object target;

    public WrappedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object b() {
        ((l2.a_2) this.target).b();
        return f2.g_2.c;
    }
}
