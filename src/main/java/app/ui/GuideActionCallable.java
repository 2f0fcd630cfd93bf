/*
 * Runs one guide action for a channel inside GuideActivity, chosen by mode. Modes 0 and 1 change
 * user lists, toggling a favourite or hiding a channel, each followed by a toast and a list
 * refresh. Modes 2 and 4 return Boolean true when the channel's id equals the activity's current
 * channel id, and false also when there is no current channel. Mode 3 and the default refresh
 * on-screen info, but only for the current channel.
 */
package app.ui;

import app.util.AppCore;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.AbstractCollection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import collections.CollectionUtils;
import kotlin.collections.MapsKt;
import app.util.AppUtil;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import tv.legend.player.GuideActivity;

public final class GuideActionCallable implements Function0 {
    public final int mode;
    public final Channel channel;
    public final GuideActivity activity;

    public GuideActionCallable(Channel channel, GuideActivity guideActivity, int i) {
        this.mode = i;
        this.channel = channel;
        this.activity = guideActivity;
    }

    /**
     * Sets the same fields as the other constructor, with the first two arguments swapped.
     */
    public GuideActionCallable(GuideActivity guideActivity, Channel channel, int i) {
        this.mode = i;
        this.activity = guideActivity;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Channel channel = this.channel;
        GuideActivity guideActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = GuideActivity.ZERO;
                String str = channel.id;
                boolean d = AppUtil.toggleFavorite(str);
                // Toast duration 0 is the short length; the message depends on whether
                // toggleFavorite reports the channel as now added.
                Toast.makeText(guideActivity, d ? "Aggiunto ai preferiti" : "Rimosso dai preferiti", 0).show();
                MenuHolder sideMenu = guideActivity.menus;
                if (sideMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("menus");
                    throw null;
                } else if (Intrinsics.areEqual(sideMenu.currentCategory().id, "__favorites__")) {
                    guideActivity.refreshChannelList();
                }
                return Unit.INSTANCE;
            case 1:
                int i3 = GuideActivity.ZERO;
                String channelId = channel.id;
                channelId.getClass();
                String hiddenKey = AppCore.hiddenChannelsKey();
                Set hidden = AppCore.hiddenChannels();
                // The copy is sized for one more entry; as a LinkedHashSet it keeps the existing
                // order and ignores an id already hidden, so hiding a channel twice stores the
                // same list.
                AbstractCollection updated = new LinkedHashSet<>(MapsKt.mapCapacity(hidden.size() + 1));
                updated.addAll(hidden);
                updated.add(channelId);
                // The ids are saved as one comma-separated string under the key from
                // hiddenChannelsKey.
                String joined = CollectionUtils.join(updated, ",", null, 62);
                SharedPreferences prefs = AppCore.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                MediaUtils.saveString(prefs, hiddenKey, joined);
                Toast.makeText(guideActivity, "Canale nascosto", 0).show();
                guideActivity.refreshChannelList();
                return Unit.INSTANCE;
            case 2:
                Channel channel2 = guideActivity.currentChannel;
                return Boolean.valueOf(Intrinsics.areEqual(channel2 != null ? channel2.id : null, channel.id));
            case 3:
                ChannelInfoOverlay channelInfoOverlay = guideActivity.mini;
                if (channelInfoOverlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mini");
                    throw null;
                } else if (channelInfoOverlay.overlay.getVisibility() == 0) {
                    Channel channel3 = guideActivity.currentChannel;
                    if (Intrinsics.areEqual(channel3 != null ? channel3.id : null, channel.id)) {
                        guideActivity.showMiniInfo(channel);
                    }
                }
                return Unit.INSTANCE;
            case 4:
                Channel channel4 = guideActivity.currentChannel;
                return Boolean.valueOf(Intrinsics.areEqual(channel4 != null ? channel4.id : null, channel.id));
            default:
                // Player info is shown only in fullscreen and only when this channel is the one
                // playing.
                if (guideActivity.fullscreen) {
                    Channel channel5 = guideActivity.currentChannel;
                    if (Intrinsics.areEqual(channel5 != null ? channel5.id : null, channel.id)) {
                        guideActivity.showPlayerInfo();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
