/*
 * Packages one of two actions on a channel of a GuideGridView as a no-argument Kotlin function,
 * chosen by mode. Mode 0 answers whether the channel lies near the rows on screen. Any other mode
 * redraws the grid and calls updateInfo for the focused channel.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChannelListTask implements Function0 {
    public final int mode;
    public final GuideGridView grid;
    public final Channel channel;

    public ChannelListTask(GuideGridView channelList, Channel channel, int mode) {
        this.mode = mode;
        this.grid = channelList;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Channel channel = this.channel;
                GuideGridView guideGridView = this.grid;
                int indexOf = guideGridView.channels.indexOf(channel);
                int topRow = guideGridView.topRow;
                // The window runs two rows past each edge: with topRow 10 and visibleRows() 8,
                // indexes 8 through 20 give true.
                return Boolean.valueOf(indexOf >= topRow - 2 && indexOf <= guideGridView.visibleRows() + topRow + 2);
            default:
                GuideGridView gridView = this.grid;
                gridView.invalidate();
                String channelId = this.channel.id;
                Channel focusedChannel = gridView.getFocusedChannel();
                if (m2.a_2.a(channelId, focusedChannel != null ? focusedChannel.id : null)) {
                    gridView.updateInfo();
                }
                return Unit.INSTANCE;
        }
    }
}
