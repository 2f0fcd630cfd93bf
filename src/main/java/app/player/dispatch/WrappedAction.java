package app.player.dispatch;

/** Runs a wrapped action, chosen by kind. Kind 5: the player overlay's picture-in-picture button. */
public final class WrappedAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public WrappedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        ((kotlin.jvm.functions.Function0) this.target).invoke();
        return kotlin.Unit.INSTANCE;
    }
}
