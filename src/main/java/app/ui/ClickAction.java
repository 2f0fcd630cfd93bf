/*
 * Handles a click on a list row by storing the row's position in the target, then acting on it. In
 * the two panel modes it looks up that row's Pair in the panel's list, hides the panel and runs
 * the MenuAction's action. In the player mode it switches the channel and rebuilds the quick
 * channel list.
 */
package app.ui;

import android.view.View;

import java.util.List;

import collections.CollectionUtils;
import kotlin.Pair;
import tv.legend.player.LivePlayerActivity;

/**
 * Mode 0 targets a GuideOverlay, mode 1 a LivePlayerActivity, and any other mode a
 * ChannelActionsPanel.
 */
public final class ClickAction implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int position;

    /**
     * The argument order differs from the field order: position, then mode, then target. The
     * target must be of the class the mode expects, or onClick throws a ClassCastException.
     */
    public ClickAction(int i, int i2, Object obj) {
        this.mode = i2;
        this.target = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                GuideOverlay guideOverlay = (GuideOverlay) target;
                // The index is stored before the lookup, so it stays set even when no entry is
                // found.
                guideOverlay.selectedIndex = position;
                // A null entry, as getOrNull may give, ends the click with no effect.
                Pair epgCacheEntry = (Pair) CollectionUtils.getOrNull(guideOverlay.selectedIndex, (List) guideOverlay.items);
                if (epgCacheEntry != null) {
                    MenuAction loadRequest = (MenuAction) epgCacheEntry.getFirst();
                    if (loadRequest != null) {
                        // The overlay is hidden first, and only then does the action run.
                        guideOverlay.hide();
                        loadRequest.action.invoke();
                        return;
                    }
                    // Without a MenuAction the panel stays open.
                    return;
                }
                return;
            case 1:
                LivePlayerActivity livePlayerActivity = (LivePlayerActivity) target;
                // Sets the channel index first, because playCurrentChannel and buildQuickChannels
                // are called after it.
                livePlayerActivity.channelIndex = position;
                livePlayerActivity.playCurrentChannel();
                livePlayerActivity.buildQuickChannels();
                return;
            default:
                ChannelActionsPanel guideSidePanel2 = (ChannelActionsPanel) target;
                guideSidePanel2.selectedIndex = position;
                // Same steps as mode 0, but the lookup reads rowViews instead of items.
                Pair epgCacheEntry2 = (Pair) CollectionUtils.getOrNull(guideSidePanel2.selectedIndex, (List) guideSidePanel2.rowViews);
                if (epgCacheEntry2 != null) {
                    MenuAction loadRequest2 = (MenuAction) epgCacheEntry2.getFirst();
                    if (loadRequest2 != null) {
                        guideSidePanel2.hide();
                        loadRequest2.action.invoke();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
