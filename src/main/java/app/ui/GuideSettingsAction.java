/*
 * One class serves many settings rows: the integer kind fixed at construction selects what
 * invoke() returns, and key() maps the switch kinds onto pref names. Kinds 5 and 6, 10 and 11, and
 * 12 and 13 share one pref each, and any kind that key() does not list falls to tv.autoplay_next.
 * The no-argument invoke() reads AppCore.prefs or in-memory caches, or runs a job. invoke(Object)
 * writes the pref through MediaUtils.saveString.
 */
package app.ui;

import app.util.AppCore;

import java.io.File;

import app.player.dispatch.PanelConfig;
import tv.legend.player.GuideActivity;
import app.util.AppHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;

/**
 * Entries of the guide's settings pages, chosen by kind: invoke() gives a subtitle or a switch
 * state, or runs a background job (19, 20); invoke(Boolean) stores a switch. "1" is on.
 */
public final class GuideSettingsAction implements Function0, Function1 {
    public final int kind;
    public final GuideActivity activity;

    public GuideSettingsAction(int kind) {
        this.kind = kind;
        this.activity = null;
    }

    public GuideSettingsAction(GuideActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** The pref a switch kind reads and writes. */
    public final String key() {
        switch (this.kind) {
            case 5:
            case 6:
                return "tv.confirm_exit";
            case 7:
                return "tv.autostart";
            case 10:
            case 11:
                return "tv.updown_zap";
            case 12:
            case 13:
                return "tv.invert_zap";
            default:
                return "tv.autoplay_next";
        }
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 8: {
                // A live_format pref set by the user wins. The cached panel's format is used only
                // when no pref is stored and a panel config has been loaded.
                String format = AppCore.prefs.getString("live_format", null);
                PanelConfig config = PanelConfigLoader.cachedPanel;
                if (format == null && config != null) format = config.liveFormat;
                // Any value other than "m3u8" is labelled MPEG-TS, including null when neither
                // source gives a format.
                return "m3u8".equals(format) ? "HLS (m3u8)" : "MPEG-TS (ts)";
            }
            case 9:
                return AppHelper.savedFitMode().label;
            case 16: {
                String stored = AppCore.prefs.getString("tv.buffer", null);
                // Each option is a Pair of stored value and label, and the first whose value
                // equals the pref gives the subtitle. Objects.equals lets a missing (null) pref
                // match an option whose value is null.
                for (Object item : PlayerFactory.bufferOptions) {
                    Pair option = (Pair) item;
                    if (java.util.Objects.equals(option.getFirst(), stored)) return option.getSecond();
                }
                // Reached only when no option's value matches the stored pref.
                return "Automatico (pannello)";
            }
            case 17:
                return AppCore.prefs.getString("username", null);
            case 18:
                return "Esci da questo account";
            case 19:
                StreamCatalog.refreshAll();
                return Unit.INSTANCE;
            case 20: {
                // Logos and covers cached on disk and in memory; they load again when shown.
                File[] files = ImageLoader.dir != null ? ImageLoader.dir.listFiles() : null;
                if (files != null) {
                    for (File file : files) file.delete();
                }
                ImageLoader.memoryCache.evictAll();
                return Unit.INSTANCE;
            }
            case 21:
                return "Serve per aprire i gruppi bloccati";
            case 22:
                return "Tutti i gruppi tornano visibili";
            case 23: {
                int count = ParentalLock.blockedGroups().size();
                // Chooses the wording by count: 0 gives "Nessun gruppo bloccato", 1 the singular
                // form, and 3 gives "3 gruppi bloccati".
                return count == 0 ? "Nessun gruppo bloccato" : count == 1 ? "1 gruppo bloccato" : count + " gruppi bloccati";
            }
            case 24:
                return "Chiede di nuovo il PIN";
            case 25:
                return Unit.INSTANCE;
            default:
                // Every kind not handled above is read as a switch, whose state is taken from the
                // pref that key() names.
                return GuideActivity.isPrefEnabled(key());
        }
    }

    @Override
    public Object invoke(Object value) {
        // A true value stores "1" and false stores null instead of a "0". The value must be a
        // Boolean, and a null value fails when it is unboxed.
        MediaUtils.saveString(AppCore.prefs, key(), (Boolean) value ? "1" : null);
        return Unit.INSTANCE;
    }
}
