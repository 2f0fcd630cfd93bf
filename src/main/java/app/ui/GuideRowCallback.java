package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * EPG fetch callbacks of one guide row (EpgCache.fetchAsync): kind 0 tells whether the row is
 * still on screen, so the fetch is still wanted; kind 1 redraws once the programmes are cached.
 */
public final class GuideRowCallback implements Function0 {
    public final GuideGridView view;
    public final Channel channel;
    public final int kind;

    public GuideRowCallback(GuideGridView view, Channel channel, int kind) {
        this.view = view;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        GuideGridView grid = this.view;
        int index = grid.channels.indexOf(this.channel);
        if (this.kind == 0) {
            return grid.isShown() && index >= grid.topRow && index <= grid.topRow + grid.visibleRows();
        }
        if (index == grid.focusedIndex) {
            grid.updateInfo();
        }
        grid.invalidate();
        return Unit.INSTANCE;
    }
}
