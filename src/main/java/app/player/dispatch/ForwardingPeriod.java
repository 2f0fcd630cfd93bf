/*
 * Wraps another PlaybackClock and passes each of its calls straight to that delegate, returning
 * the delegate's results unchanged. Alongside it, an immutable copy of a list supplied at
 * construction is kept.
 */
package app.player.dispatch;

import com.google.common.collect.ImmutableList;
import player.LoadInfo;

import java.util.List;

public final class ForwardingPeriod implements PlaybackClock {
    public final PlaybackClock delegate;
    /**
     * ImmutableList.copyOf snapshot, so later changes to the caller's list do not reach it; copyOf
     * rejects null elements.
     */
    public final ImmutableList items;

    public ForwardingPeriod(PlaybackClock delegate, List list) {
        this.delegate = delegate;
        this.items = ImmutableList.copyOf(list);
    }

    @Override // app.player.dispatch.PlaybackClock
    public boolean isReady() {
        return this.delegate.isReady();
    }

    @Override // app.player.dispatch.PlaybackClock
    public long getDurationMs() {
        return this.delegate.getDurationMs();
    }

    @Override // app.player.dispatch.PlaybackClock
    public boolean maybeSetSource(LoadInfo source) {
        return this.delegate.maybeSetSource(source);
    }

    @Override // app.player.dispatch.PlaybackClock
    public long getCurrentPositionMs() {
        return this.delegate.getCurrentPositionMs();
    }

    @Override // app.player.dispatch.PlaybackClock
    public void setPositionMs(long positionMs) {
        this.delegate.setPositionMs(positionMs);
    }
}
