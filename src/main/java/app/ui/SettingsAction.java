/*
 * Serves as both a no-argument and a one-argument Kotlin function, with one integer mode choosing
 * the branch in each. invoke(Object) either stores the tv.last_on_start flag (mode 14) or maps a
 * Movie, Series, Category, Label or Channel to its display text; the default branch treats the
 * argument as a Movie. invoke() reads and cycles preferences in AppCore.prefs, builds settings
 * labels, runs the presence join (mode 15) and the periodic server check (mode 16), and refreshes
 * StreamCatalog. ActivityTracker and SessionCheckAction submit modes 15 and 16 through
 * BackgroundRunner.
 */
package app.ui;

import android.os.Handler;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.util.AppCore;
import app.player.dispatch.Session;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import lang.Checks;
import text.Label;
import tv.legend.player.GuideActivity;
import tv.legend.player.MainActivity;
import tv.legend.player.PlayerActivity;
import tv.legend.player.SearchActivity;

// The mode selects which setting value is read, changed or refreshed.
public final class SettingsAction implements Function0, Function1 {
    /**
     * Selects the branch in both invoke(Object) and invoke(); a mode with no case of its own falls to the
     * default branch.
     */
    public final int mode;

    /**
     * The GuideActivity argument is not kept; this constructor only sets mode 13.
     */
    public SettingsAction(GuideActivity guideActivity) {
        mode = 13;
    }

    /**
     * Both helpers always throw and never return normally.
     */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    @Override
    public Object invoke(Object obj) {
        switch (mode) {
            case 14:
                // Mode 14 expects a Boolean: true stores "1" and false stores null under
                // tv.last_on_start.
                boolean z = ((Boolean) obj).booleanValue();
                int i = GuideActivity.ZERO;
                String value = z ? "1" : null;
                MediaUtils.saveString(AppCore.prefs, "tv.last_on_start", value);
                return Unit.INSTANCE;
            case 19:
                Movie it = (Movie) obj;
                int i2 = MainActivity.INITIAL_SECTION;
                return it.title;
            case 20:
                Series series = (Series) obj;
                int i3 = MainActivity.INITIAL_SECTION;
                return series.title;
            case 24:
                Category category = (Category) obj;
                return category.id;
            case 26:
                CharSequence charSequence = ((Label) obj).text;
                // A null label text becomes an empty string instead of null.
                return charSequence == null ? "" : charSequence;
            case 28:
                Channel channel = (Channel) obj;
                int i4 = SearchActivity.DEFAULT_VALUE;
                return channel.name;
            default:
                // Every mode without its own case here, including modes used only by invoke(),
                // casts the argument to Movie, so any other argument throws a ClassCastException.
                Movie it2 = (Movie) obj;
                int i5 = SearchActivity.DEFAULT_VALUE;
                return it2.title;
        }
    }

    /**
     * Display modes return text or a Boolean. Modes 7, 18, 21, 25 and the default act and then
     * return Unit.
     */
    @Override
    public Object invoke() {
        int i;
        int i3;
        switch (mode) {
            case 0:
                int i4 = GuideActivity.ZERO;
                // Returns the saved username, or null when none is stored.
                return AppCore.prefs.getString("username", null);
            case 1:
                int i5 = GuideActivity.ZERO;
                return AppCore.reopenSession();
            case 2:
                int i6 = GuideActivity.ZERO;
                // Reports only whether a PIN exists, never the PIN itself.
                return ParentalLock.pin() == null ? "PIN non impostato" : "PIN attivo";
            case 3:
                int i7 = GuideActivity.ZERO;
                return "Rilegge dal server i programmi della guida";
            case 4:
                int i8 = GuideActivity.ZERO;
                // The flag is stored inverted: "1" under tv.hide_numbers means hidden, so true is
                // returned for any other value, including a missing key.
                return !Checks.equal(AppCore.prefs.getString("tv.hide_numbers", null), "1");
            case 5:
                int i9 = GuideActivity.ZERO;
                // Same inverted rule, applied to tv.hide_logos.
                return !Checks.equal(AppCore.prefs.getString("tv.hide_logos", null), "1");
            case 6:
                int i10 = GuideActivity.ZERO;
                Object obj = null;
                // Finds the first option whose key equals the stored tv.panel_transparency value.
                // When none matches, or the matching label is null, "Nessuna" is returned.
                Iterator it = TransparencySettings.options.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (Checks.equal(((Pair) next).getFirst(), AppCore.prefs.getString("tv.panel_transparency", null))) {
                        obj = next;
                        break;
                    }
                }
                Pair epgCacheEntry = (Pair) obj;
                if (epgCacheEntry != null) {
                    String label = (String) epgCacheEntry.getSecond();
                    if (label != null) {
                        return label;
                    }
                }
                return "Nessuna";
            case 7:
                int i11 = GuideActivity.ZERO;
                List list = TransparencySettings.options;
                Iterator it2 = list.iterator();
                // i3 ends as the index of the stored key, or -1 when the key is absent, so a
                // missing key gives (-1+1) % size = option 0. With 3 options and index 2, the next
                // is (2+1) % 3 = 0. The options list must not be empty, or the modulo divides by
                // zero.
                i3 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i3 = -1;
                        break;
                    }
                    if (Checks.equal(((Pair) it2.next()).getFirst(), AppCore.prefs.getString("tv.panel_transparency", null))) {
                        break;
                    }
                    i3++;
                }
                // Switches to the option after the current one, wrapping around.
                String str2 = (String) ((Pair) list.get((i3 + 1) % list.size())).getFirst();
                // Saves the new key, so the next mode 6 read shows its label.
                MediaUtils.saveString(AppCore.prefs, "tv.panel_transparency", str2);
                return Unit.INSTANCE;
            case 8:
                int i14 = GuideActivity.ZERO;
                Object obj2 = null;
                // Same lookup as mode 6, but over GuideGridView.TEXT_SIZE_OPTIONS and
                // tv.text_size, with "Normale" as the fallback.
                Iterator it3 = GuideGridView.TEXT_SIZE_OPTIONS.iterator();
                while (it3.hasNext()) {
                    Object next2 = it3.next();
                    if (Checks.equal(((Pair) next2).getFirst(), AppCore.prefs.getString("tv.text_size", null))) {
                        obj2 = next2;
                        break;
                    }
                }
                Pair epgCacheEntry2 = (Pair) obj2;
                if (epgCacheEntry2 != null) {
                    String label2 = (String) epgCacheEntry2.getSecond();
                    if (label2 != null) {
                        return label2;
                    }
                }
                return "Normale";
            case 9:
                int i15 = GuideActivity.ZERO;
                // A fixed string literal; nothing changes it at run time.
                return "0.1.47";
            case 10:
                int i16 = GuideActivity.ZERO;
                return "Canali, film e serie di nuovo dal server";
            case 11:
                int i17 = GuideActivity.ZERO;
                Locale locale = Locale.ITALY;
                // Sums the lengths of the direct entries of ImageLoader.dir without walking into
                // nested contents. A null directory or a null listing counts as 0 bytes.
                File file = ImageLoader.dir;
                long j = 0;
                if (file != null) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        int length = listFiles.length;
                        int i18 = 0;
                        while (i18 < length) {
                            j += listFiles[i18].length();
                            i18++;
                        }
                    }
                }
                // Divides by 1048576 (1024 × 1024) and formats one decimal with the Italian
                // locale, which uses a comma: 1572864 bytes gives "1,5".
                String format = String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(j / 1048576.0d)}, 1));
                StringBuilder sb = new StringBuilder();
                sb.append("Loghi e copertine: ");
                sb.append(format);
                sb.append(" MB");
                return sb.toString();
            case 12:
                int i22 = GuideActivity.ZERO;
                return "Diretta, film, serie e impostazioni come in Legend";
            case 13:
                // Reads through GuideActivity.isPrefEnabled the same key that mode 14 writes.
                return GuideActivity.isPrefEnabled("tv.last_on_start");
            case 15:
                Handler handler = PresenceClient.handler;
                // Without a hashed account no join request is made: the heartbeat restarts if an
                // account exists, and the result is still true.
                String str4 = PresenceClient.hashedAccount;
                if (str4 == null) {
                    if (PresenceClient.account != null) {
                        Handler handler2 = PresenceClient.handler;
                        HeartbeatRunnable heartbeatRunnable = PresenceClient.heartbeat;
                        handler2.removeCallbacks(heartbeatRunnable);
                        handler2.post(heartbeatRunnable);
                    }
                    i = 1;
                } else {
                    // Only a 409 reply counts as a conflict; it clears hashedAccount and yields
                    // false, which SessionCheckAction mode 0 treats as a logout. Any other code,
                    // or null, restarts the heartbeat and yields true.
                    Integer num = PresenceClient.request("join", str4);
                    if (num != null && num.intValue() == 409) {
                        PresenceClient.hashedAccount = null;
                        i = 0;
                    } else {
                        Handler handler3 = PresenceClient.handler;
                        HeartbeatRunnable heartbeatRunnable2 = PresenceClient.heartbeat;
                        // Removing before posting avoids queuing a second copy next to one already
                        // pending.
                        handler3.removeCallbacks(heartbeatRunnable2);
                        handler3.post(heartbeatRunnable2);
                        i = 1;
                    }
                }
                return i != 0;
            case 16:
                Session controllerRegistry = AppCore.session;
                boolean z2 = false;
                // Checks the server again at most every 10 minutes.
                if (controllerRegistry != null && System.currentTimeMillis() - AppCore.lastServerCheck >= 600000) {
                    // The timestamp is set before the request, so a failing check still waits the
                    // full interval before the next attempt.
                    AppCore.lastServerCheck = System.currentTimeMillis();
                    try {
                        String str5 = (String) controllerRegistry.username;
                        String str6 = (String) controllerRegistry.password;
                        // Opens a fresh session with the stored username, password and current
                        // portal url. Only a different resulting portal url counts as a server
                        // change.
                        Session fresh = AppCore.openSession(PanelConfigLoader.INSTANCE.loadPanel(), str5, str6, ((Portal) controllerRegistry.portal).url);
                        if (!((Portal) fresh.portal).url.equals(((Portal) controllerRegistry.portal).url)) {
                            // On a change, the list files and StreamCatalog lists are cleared
                            // before the new session is installed, and true is returned.
                            AppCore.clearListFiles();
                            StreamCatalog.resetLists();
                            AppCore.setSession(fresh);
                            z2 = true;
                        }
                    } catch (Exception e) {
                        // On any failure AppCore.session is set back to the registry read at the start.
                        AppCore.session = controllerRegistry;
                    }
                }
                return z2;
            case 17:
                int i23 = MainActivity.INITIAL_SECTION;
                // Same call as mode 1.
                return AppCore.reopenSession();
            case 18:
                int i24 = MainActivity.INITIAL_SECTION;
                StreamCatalog.refreshAll();
                return Unit.INSTANCE;
            case 21:
                // Returns Unit with no other effect.
                return Unit.INSTANCE;
            case 25:
                Set set = PlayerActivity.DPAD_KEY_CODES;
                // Returns Unit with no other effect.
                return Unit.INSTANCE;
            // Shares its behaviour with mode 18: reloads everything and returns Unit.
            default:
                int i25 = SearchActivity.DEFAULT_VALUE;
                StreamCatalog.refreshAll();
                return Unit.INSTANCE;
        }
    }

    /**
     * Main constructor: the given integer becomes the mode unchanged.
     */
    public SettingsAction(int i) {
        mode = i;
    }
}
