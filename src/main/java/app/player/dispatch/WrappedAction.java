package app.player.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs a wrapped action, chosen by kind. Kind 5: the player overlay's picture-in-picture button. */
public final class WrappedAction implements Function0 {
    public final int kind;
    public final Object target;

    public WrappedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        ((Function0) this.target).invoke();
        return Unit.INSTANCE;
    }
}
