package app.ui;

import app.util.AppCore;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtil;

/**
 * The parental lock: the PIN, the blocked channel groups and the unlock that lasts until the app
 * is closed or locked again; the channel lists shown are filtered by it.
 */
public final class ParentalLock {

    /** Set once the PIN is entered; "Blocca di nuovo" clears it. */
    public static boolean unlocked;

    /** The PIN, null when none is set. */
    public static String pin() {
        return AppCore.prefs.getString("tv.pin", null);
    }

    /** Stores the PIN; null removes it. */
    public static void savePin(String pin) {
        AppCore.prefs.edit().putString("tv.pin", pin).apply();
    }

    /** Pref key of the current user's blocked group ids. */
    public static String blockedGroupsKey() {
        return AppUtil.userKey("tv_blocked_");
    }

    public static List<String> blockedGroups() {
        return AppUtil.loadIds(blockedGroupsKey());
    }

    /** A group is blocked while a PIN is set and not entered. */
    public static boolean isBlocked(String groupId) {
        return pin() != null && !unlocked && blockedGroups().contains(groupId);
    }

    /** The channels, less those of blocked groups while locked. */
    public static List filter(List channels) {
        if (pin() == null || unlocked) return channels;
        List<String> blocked = blockedGroups();
        ArrayList<Channel> shown = new ArrayList<>();
        for (Object o : channels) {
            Channel channel = (Channel) o;
            if (!blocked.contains(channel.categoryId)) shown.add(channel);
        }
        return shown;
    }

    /** The channels with these ids, in the ids' order, less unknown and blocked ones. */
    public static List<Channel> channelsWithIds(List<String> ids) {
        ArrayList<Channel> channels = new ArrayList<>();
        for (String id : ids) {
            for (Object o : StreamCatalog.liveStreams) {
                Channel channel = (Channel) o;
                if (channel.id.equals(id)) {
                    channels.add(channel);
                    break;
                }
            }
        }
        return filter(channels);
    }
}
