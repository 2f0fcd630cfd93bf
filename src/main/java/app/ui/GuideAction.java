/*
 * Runs the guide screen's menu, settings, player and account actions from one class: the int code
 * given at construction picks a branch, and each branch works on the captured GuideActivity and
 * the shared AppCore.prefs store. invoke(Object) handles codes 0, 6 and 7 and treats any other
 * code as an account-switch result. invoke() handles the zero-argument actions, and any code it
 * does not list ends at handleMenuAction. Some branches pass new GuideAction instances with other
 * codes to PIN dialogs: 10 passes 16, 16 passes 18, 9 passes 17 and 11 passes 15.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.player.dispatch.CategoryAction;
import app.player.dispatch.PanelConfig;
import app.time.DateFormatter;
import tv.legend.player.GuideActivity;
import tv.legend.player.LoginActivity;
import tv.legend.player.TvLoginActivity;
import tv.legend.tv.R;
import app.util.AppCore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.util.AppUtil;
import kotlin.Pair;

/**
 * Actions of {@link GuideActivity}. The code passed to the constructor
 * selects what {@link #invoke(Object)} and {@link #invoke()} do; the only captured state
 * is the activity itself.
 */
public final class GuideAction implements Function1, Function0 {

    public final GuideActivity activity;
    /**
     * Codes 0, 6 and 7 are read by invoke(Object), and the rest by invoke(); a code that a switch
     * does not list reaches that method's default branch.
     */
    public final int action;

    public GuideAction(GuideActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * The argument is a Boolean for code 0 and an f2.d_2 for code 6 and the default branch; code 7
     * ignores it. Every branch returns Unit.INSTANCE.
     */
    @Override public Object invoke(Object value) {
        GuideActivity self = this.activity;
        switch (this.action) {
                case 0: {
                    // Autostart toggled.

                    boolean on = (Boolean) value;

                    // Stores "1" when autostart is switched on and passes null when it is switched
                    // off.
                    MediaUtils.saveString(AppCore.prefs, "tv.autostart", on ? "1" : null);

                    // The overlay-permission screen opens only when autostart is being turned on,
                    // on API 29 or later, and only if overlays cannot already be drawn. Turning
                    // autostart off, or running on an older device, skips this step.
                    if (on && Build.VERSION.SDK_INT >= 29 && !Settings.canDrawOverlays(self)) {

                        // Any Throwable from startActivity, such as a device with no activity for
                        // this settings action, becomes a long toast instead of a crash.
                        try {
                            self.startActivity(new Intent(
                                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                    Uri.parse("package:" + self.getPackageName())));
                        } catch (Throwable unusable) {
                            Toast.makeText(self,
                                    "Su questo dispositivo il permesso non si può dare dal menu: l'avvio automatico potrebbe non funzionare",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    // The guide is invalidated and the settings list rebuilt before the short
                    // confirmation toast appears.
                    self.guide.invalidate();
                    self.settings.rebuild();

                    Toast.makeText(self, "Cache delle immagini svuotata", Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                }
                case 6: {
                    f2.d_2 r = (f2.d_2) value;

                    // When r.g is an f2.c_2 instance, the long toast is shown. Any other value
                    // takes the refresh path.
                    Object failure = r.g;

                    if (failure instanceof f2.c_2) {
                        Toast.makeText(self, "Impossibile aggiornare. Riprova più tardi.", Toast.LENGTH_LONG).show();
                    } else {

                        // menuCategories is cleared before refreshBrowsePane runs. refreshSection
                        // is skipped while the TV section is shown.
                        self.menuCategories = null;
                        self.refreshBrowsePane();
                        if (self.section != NavSection.TV) {
                            self.refreshSection();
                        }

                        Toast.makeText(self, "Liste aggiornate", Toast.LENGTH_SHORT).show();
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    // Outcome of the account switch.

                    f2.d_2 r = (f2.d_2) value;

                    Object failure = r.g;

                    // An f2.c_2 in r.g becomes null. Any other value must be a LoginState, or the
                    // cast throws ClassCastException.
                    LoginState sessionOrFailure = failure instanceof f2.c_2 ? null : (LoginState) failure;

                    if (sessionOrFailure instanceof SessionReady) {

                        // The new account is ready: restart the guide on it.

                        self.startActivity(new Intent(self, GuideActivity.class)
                                .putExtra("extra_session_ready", true)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        // finish() after the CLEAR_TASK | NEW_TASK start removes this instance, so
                        // the restarted guide carrying extra_session_ready is the only one left.
                        self.finish();
                    } else {
                        // Stay on the current account.

                        if (self.section == NavSection.TV) {
                            // startPlayback is called only when the TV section is shown. The toast
                            // below appears in every section.
                            self.startPlayback();
                        }

                        // SessionBusy shows the "already connected" text and a SessionFailed shows
                        // its own text. Null or any other state shows the generic text.
                        Toast.makeText(self,
                                sessionOrFailure instanceof SessionBusy
                                        ? "Sei già connesso da un'altra parte. Disconnetti e riprova."
                                        : sessionOrFailure instanceof SessionFailed
                                                ? ((SessionFailed) sessionOrFailure).message
                                                : "Impossibile cambiare account.",
                                Toast.LENGTH_LONG).show();
                    }
                    return Unit.INSTANCE;
                }

            }
    }

    /**
     * Most codes return Unit.INSTANCE. The exceptions are 27 and 28, which return a value from
     * AppUtil or DateFormatter, 21, which returns a boolean, and 12, which returns a list of rows.
     */
    @Override public Object invoke() {
        GuideActivity self = this.activity;
        switch (this.action) {
                case 27: {
                    // restartHideTimer runs first, so the timer restarts even when no channel is
                    // current.
                    self.restartHideTimer();
                    Channel current = self.currentChannel;
                    // With no current channel the result is false and the favourite is not toggled.
                    return current != null ? AppUtil.toggleFavorite(current.id) : false;
                }
                // Codes 25 and 24 step the channel by +1 and -1.
                case 25:
                    self.switchChannel(1);
                    return Unit.INSTANCE;
                case 28:
                    // DateFormatter.update() runs before refreshClock and before current() is
                    // read, so both see the updated state. The return value is the current
                    // use24Hour flag.
                    DateFormatter.update();
                    self.refreshClock();
                    self.restartHideTimer();
                    return DateFormatter.current().use24Hour;
                case 24:
                    self.switchChannel(-1);
                    return Unit.INSTANCE;
                case 26: {
                    PlaybackController p = self.playback;
                    if (p != null) {
                        player.Playback po = p.player;
                        // g is called with the negation of v(), which flips that state. With no
                        // playback, nothing is changed.
                        if (po.v()) po.g(false);
                        else po.g(true);
                    }
                    PlayerOverlay c = self.playerOverlay();

                    PlaybackController p2 = self.playback;

                    // With no playback, or when v() is true, the button shows the pause icon;
                    // otherwise it shows the play icon. The button is updated even when there is
                    // no playback.
                    boolean playing = p2 == null || p2.player.v();

                    c.playButton.setImageResource(playing ? R.drawable.ic_mate_pause : R.drawable.ic_mate_play);
                    self.restartHideTimer();
                    return Unit.INSTANCE;
                }
                case 23:
                    self.showControls(false);
                    return Unit.INSTANCE;
                case 22:
                    // 0 is View.VISIBLE, so hideOverlay runs only while the overlay is shown. Code
                    // 21 returns the same check as a boolean.
                    if (self.overlay.getVisibility() == 0) {
                        self.hideOverlay();
                    }
                    return Unit.INSTANCE;
                case 21:
                    return self.overlay.getVisibility() == 0;
                // askPin receives a GuideAction with code 16 and a SettingsAction(25). Code 16
                // then asks for a new PIN with code 18, which rebuilds the settings.
                case 10: {
                    // "Cambia PIN" entry.

                    self.askPin("Cambia PIN", new GuideAction(self, 16), new SettingsAction(25));
                    return Unit.INSTANCE;
                }
                case 20: {
                    // Reposition the guide for the current header state.

                    self.guide.setBackground(null);

                    FrameLayout.LayoutParams gp0 = (FrameLayout.LayoutParams) self.guide.getLayoutParams();

                    // For example, with density 2.0 and headerHeight 120, the top margin is 120 +
                    // 548 = 668 and the bottom margin is 300. With the header hidden, they are 800
                    // and 0. Each cast truncates after multiplying, so density 1.5 turns 274 into
                    // 411.
                    gp0.topMargin = self.headerVisible
                            ? self.headerHeight + (int) (274 * self.density)
                            : (int) (400 * self.density);
                    gp0.bottomMargin = self.headerVisible ? (int) (150 * self.density) : 0;
                    // Changing margins on the existing LayoutParams object does not start a layout
                    // pass by itself, so requestLayout is needed.
                    self.guide.requestLayout();
                    return Unit.INSTANCE;
                }
                case 19:
                    // Clear the current user's hidden list.
                    SharedPreferences sp = AppCore.prefs;
                    // A missing username becomes "", and lower-casing with Locale.ROOT makes "ABC"
                    // and "abc" share one key. Putting null through the editor removes that key.
                    String u = sp.getString("username", null);
                    if (u == null) u = "";
                    sp.edit().putString("tv_hidden_" + u.toLowerCase(Locale.ROOT), null).apply();
                    self.refreshBrowsePane();
                    return Unit.INSTANCE;
            default:
                // Codes the outer switch does not match land here. Any code this switch does not
                // list either, such as 14 or 0, ends at handleMenuAction.
                switch (this.action) {
                    case 1:
                        DateFormatter.update();
                        self.refreshClock();
                        return Unit.INSTANCE;
                    case 2: {
                        // Switch the live format between "ts" and "m3u8".
                        SharedPreferences prefs = AppCore.prefs;
                        // Trace: with nothing stored and no panel value, format becomes "ts", so
                        // next is "m3u8". A stored "m3u8" gives "ts", and any other stored value
                        // gives "m3u8". The current channel is then replayed so the new format is
                        // used.
                        String format = prefs.getString("live_format", null);
                        String next = "ts";
                        if (format == null) {
                            PanelConfig config = PanelConfigLoader.cachedPanel;
                            format = config != null ? (String) config.liveFormat : null;
                            if (format == null) format = "ts";
                        }
                        if (!format.equals("m3u8")) next = "m3u8";
                        MediaUtils.saveString(AppCore.prefs, "live_format", next);
                        Channel playing = self.currentChannel;
                        if (playing != null) {
                            self.playChannel(playing);
                        }
                        return Unit.INSTANCE;
                    }
                    case 3: {
                        // Move to the next buffer preset, wrapping around.
                        List presets = PlayerFactory.bufferOptions;
                        // selected stays -1 when no preset matches, so (-1 + 1) % size picks the
                        // first preset. With 3 presets and a match at index 2, (2 + 1) % 3 wraps
                        // to 0. The preset list must not be empty, because size 0 makes the modulo
                        // throw ArithmeticException.
                        int selected = -1;
                        int index = 0;
                        for (Pair preset : (List<Pair>) presets) {
                            if (Objects.equals(preset.getFirst(), AppCore.prefs.getString("tv.buffer", null))) {
                                selected = index;
                                break;
                            }
                            index++;
                        }
                        String next = (String) ((Pair) presets.get((selected + 1) % presets.size())).getFirst();
                        MediaUtils.saveString(AppCore.prefs, "tv.buffer", next);
                        // The new buffer preset is applied by stopping and restarting playback,
                        // but only while a playback exists.
                        if (self.playback != null) {
                            self.stopPlayback();
                            self.startPlayback();
                        }
                        return Unit.INSTANCE;
                    }
                    case 4:
                        self.settings.hide();
                        self.startActivity(new Intent(self, TvLoginActivity.class).putExtra("extra_add_account", true));
                        return Unit.INSTANCE;
                    case 5: {
                        // Log out and go back to the login screen.
                        self.stopPlayback();
                        // Playback stops and presence unregisters before the session and stored
                        // credentials are cleared. The CLEAR_TASK | NEW_TASK login start followed
                        // by finish() leaves the login screen alone in the task.
                        PresenceClient.unregister();
                        AppCore.session = null;
                        StreamCatalog.resetLists();
                        AppCore.prefs.edit()
                                .remove("username").remove("password").remove("portal").remove("expiry")
                                .remove("account_status").apply();
                        self.startActivity(new Intent(self, LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        self.finish();
                        return Unit.INSTANCE;
                    }
                    case 8:
                        self.settings.rebuild();
                        return Unit.INSTANCE;
                    // Codes 9 and 16 both open the new-PIN prompt and differ only in the follow-up
                    // code, 17 or 18. Both follow-ups only rebuild the settings.
                    case 9:
                        self.askNewPin(new GuideAction(self, 17));
                        return Unit.INSTANCE;
                    case 18:
                        self.settings.rebuild();
                        return Unit.INSTANCE;
                    case 17:
                        self.settings.rebuild();
                        return Unit.INSTANCE;
                    case 16:
                        self.askNewPin(new GuideAction(self, 18));
                        return Unit.INSTANCE;
                    // Code 11 passes this code to askPin. After savePin(null), the browse pane is
                    // refreshed and the settings list rebuilt.
                    case 15:
                        ParentalLock.savePin(null);
                        self.refreshBrowsePane();
                        self.settings.rebuild();
                        return Unit.INSTANCE;
                    case 13: {
                        // "Blocca di nuovo": the lock is back on. If the selected category is
                        // blocked, the menu is moved off it.
                        ParentalLock.unlocked = false;
                        if (ParentalLock.isBlocked(self.menus.currentCategory().id)) {
                            self.menus.resetCategory();
                        }

                        self.refreshBrowsePane();
                        self.settings.rebuild();
                        return Unit.INSTANCE;
                    }

                    case 12: {
                        // Submenu entries, one per regular category.
                        ArrayList<Category> cats = new ArrayList<>();
                        // Every category id must be non-null, because id.equals throws on null.
                        for (Category c : (Iterable<Category>) StreamCatalog.liveCategories) {
                            String id = c.id;
                            if (id.equals("all")) continue;
                            if (id.equals("__favorites__")) continue;
                            // Ids starting with "__" are skipped, which includes "__favorites__".
                            // The entries keep the order of the live categories.
                            if (id.startsWith("__")) continue;
                            cats.add(c);
                        }
                        // Each row gets CategoryAction(2, c) and MultiCallback(c, self, 6) as its
                        // callbacks. The list is returned as the result of invoke() in place of
                        // Unit.
                        ArrayList<SwitchRow> out = new ArrayList<>(cats.size());
                        for (Category c : cats) {
                            out.add(new SwitchRow(c.name, null,
                                    new CategoryAction(2, c),
                                    new MultiCallback(c, self, 6)));
                        }
                        return out;
                    }

                    case 11:
                        // "Rimuovi PIN" entry.
                        self.askPin("Rimuovi PIN", new GuideAction(self, 15), new SettingsAction(25));
                        return Unit.INSTANCE;

                }

                self.handleMenuAction();
                return Unit.INSTANCE;

        }
    }

}
