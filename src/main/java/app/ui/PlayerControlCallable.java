package app.ui;

import kotlin.Unit;
import l2.Action;

public final class PlayerControlCallable implements Action {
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
    public final Object call() {
        int i = this.mode;
        ProviderSet providerSet = this.owner;
        switch (i) {
            case 0:
                providerSet.second.call();
                break;
            default:
                providerSet.third.call();
                break;
        }
        return Unit.INSTANCE;
    }
}
