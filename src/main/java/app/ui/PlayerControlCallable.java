package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerControlCallable implements Function0 {
    public final int mode;
    public final ProviderSet owner;

    public PlayerControlCallable(ProviderSet providerSet, int i) {
        this.mode = i;
        this.owner = providerSet;
    }

    /**
     * Mode 0 runs the owner's primary action, any other mode the secondary. Its result is
     * discarded and Unit returned.
     */
    @Override
    public final Object invoke() {
        int i = this.mode;
        ProviderSet providerSet = this.owner;
        switch (i) {
            case 0:
                providerSet.second.invoke();
                break;
            default:
                providerSet.third.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
