package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChannelStepAction implements Function0 {
    public final int mode;
    public final OverlayActions actions;

    public ChannelStepAction(OverlayActions providerSet, int i) {
        this.mode = i;
        this.actions = providerSet;
    }

    /**
     * Mode 0 steps to the previous channel, any other mode to the next. Its result is
     * discarded and Unit returned.
     */
    @Override
    public final Object invoke() {
        int i = this.mode;
        OverlayActions providerSet = this.actions;
        switch (i) {
            case 0:
                providerSet.previousChannel.invoke();
                break;
            default:
                providerSet.nextChannel.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
