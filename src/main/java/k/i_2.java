package k;

import java.util.ArrayList;

import app.ui.SavedAccount;
import app.ui.SavedProgramme;
import app.util.AppUtil;

/**
 * The app's account, favourite and my-list helpers (the AppUtil store) beside the engine's
 * assertions.
 */
public final class i_2 {

    /** Removes the saved account with this username. */
    public static void m0(String username) {
        ArrayList<SavedAccount> accounts = AppUtil.loadSavedAccounts();
        ArrayList<SavedAccount> kept = new ArrayList<>();
        for (SavedAccount account : accounts) {
            if (!account.username.equals(username)) kept.add(account);
        }
        AppUtil.saveAccounts(kept);
    }

    /** True when my list holds the programme starting at start on channelId. */
    public static boolean K(long start, String channelId) {
        for (SavedProgramme item : AppUtil.getMyList()) {
            if (item.start == start && item.channelId.equals(channelId)) return true;
        }
        return false;
    }

    /** Toggles the channel's favourite mark; true when it is now a favourite. */
    public static boolean s0(String channelId) {
        return AppUtil.toggleFavorite(channelId);
    }

    public static int I(int value, int min, int max) {
        return AppUtil.clampInt(value, min, max);
    }

    public static String v0(char c) {
        return AppUtil.titlecase(c);
    }

    // The engine's assertions and its audio manager lookup.

    public static void p(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void D(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static void C(String message, boolean expression) {
        if (!expression) throw new IllegalStateException(message);
    }

    public static Object x(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static int w(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException();
        return index;
    }

    public static android.media.AudioManager W(android.content.Context context) {
        return (android.media.AudioManager) context.getApplicationContext().getSystemService(android.content.Context.AUDIO_SERVICE);
    }
}
