package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.ui.ApkUpdateTask;
import app.ui.BackgroundRunner;
import app.ui.FitMode;
import app.ui.SavedProgramme;
import app.ui.UpdateCallback;
import app.ui.UpdateInfo;
import player.Playback;
import tv.legend.tv.R;
import app.ui.MultiCallback;
import kotlin.jvm.functions.Function0;
import kotlin.io.ByteStreamsKt;

/**
 * The app's merged helper: time labels, reminders, the video fit mode, picture-in-picture
 * availability and the update check and install against the panel.
 */
public final class AppHelper {

    /** The application, set in LegendApp.onCreate; gives the default panel address. */
    public static Context app;

    /** An update whose install waits for the permission to install apps. */
    public static UpdateInfo pendingUpdate;

    /** The update dialog on screen, so that only one is shown. */
    public static AlertDialog activeUpdateDialog;

    // ---- time

    /** 75000 gives "01:15", 3725000 gives "1:02:05". */
    public static String formatTime(long ms) {
        long seconds = Math.max(0, ms / 1000);
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Watched to at least 95 % of a known duration. */
    public static boolean isNearEnd(long pos, long dur) {
        return dur > 0 && pos * 100 >= dur * 95;
    }

    public static <T> Set<T> setOf(T[] items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    public static Object toFailure(Throwable error) {
        return new f2.c_2(error);
    }

    // ---- reminders (SavedProgramme list of the current user)

    public static List<SavedProgramme> getReminders() {
        return AppUtil.loadProgrammes(AppUtil.userKey("tv_reminders_"));
    }

    public static void saveReminders(List<SavedProgramme> reminders) {
        AppUtil.saveProgrammes(AppUtil.userKey("tv_reminders_"), reminders);
    }

    /** True when a reminder is set for the programme starting at start on channelId. */
    public static boolean hasReminder(long start, String channelId) {
        for (SavedProgramme reminder : getReminders()) {
            if (reminder.start == start && reminder.channelId.equals(channelId)) return true;
        }
        return false;
    }

    public static void removeReminder(long start, String channelId) {
        List<SavedProgramme> reminders = getReminders();
        for (int i = reminders.size() - 1; i >= 0; i--) {
            SavedProgramme reminder = reminders.get(i);
            if (reminder.start == start && reminder.channelId.equals(channelId)) reminders.remove(i);
        }
        saveReminders(reminders);
    }

    // ---- fit mode and picture in picture

    /** The saved fit mode (pref player.fit), CONTAIN when unset. */
    public static FitMode savedFitMode() {
        String key = AppCore.prefs.getString("player.fit", null);
        for (FitMode mode : FitMode.values()) {
            if (mode.key.equals(key)) return mode;
        }
        return FitMode.CONTAIN;
    }

    /** Moves to the next fit mode, saves it and returns it (the fit button and menu entry). */
    public static FitMode nextFitMode() {
        FitMode[] modes = FitMode.values();
        FitMode next = modes[(savedFitMode().ordinal() + 1) % modes.length];
        AppCore.prefs.edit().putString("player.fit", next.key).apply();
        return next;
    }

    /**
     * Sizes the surface inside container for the saved fit mode: CONTAIN fits the whole picture,
     * COVER fills the container and crops, FILL stretches. Until the video size is known the
     * surface fills the container.
     */
    public static void applyFitMode(Playback player, SurfaceView surface, View container) {
        j.Event size = player.getVideoSize();
        int cw = container.getWidth();
        int ch = container.getHeight();
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.MATCH_PARENT;
        FitMode mode = savedFitMode();
        if (mode != FitMode.FILL && size.a > 0 && size.b > 0 && cw > 0 && ch > 0) {
            float video = size.a * (size.c > 0 ? size.c : 1f) / size.b;
            boolean widerThanBox = video > (float) cw / ch;
            if (widerThanBox == (mode == FitMode.CONTAIN)) {
                w = cw;
                h = Math.round(cw / video);
            } else {
                w = Math.round(ch * video);
                h = ch;
            }
        }
        ViewGroup.LayoutParams lp = surface.getLayoutParams();
        if (lp == null) lp = new FrameLayout.LayoutParams(w, h);
        lp.width = w;
        lp.height = h;
        if (lp instanceof FrameLayout.LayoutParams) ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        surface.setLayoutParams(lp);
    }

    /** PiP needs API 26, the system feature, the mobile layout and the user's switch. */
    public static boolean isPipAvailable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return false;
        }
        String mode = AppCore.prefs.getString("device_mode", null);
        return (mode == null || mode.equals("mobile")) && AppCore.prefs.getBoolean("live_pip_mobile_enabled", false);
    }

    // ---- updates

    public static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Opens base + path on the panel: the pref panel_url when set, else R.string.panel_base_url. */
    public static HttpURLConnection openConnection(String path) throws IOException {
        String base = AppCore.prefs.getString("panel_url", null);
        if (base == null || base.isEmpty()) base = app.getString(R.string.panel_base_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);
        return connection;
    }

    /** Asks the panel for an update; UpdateCallback shows the dialog or the outcome. */
    public static void checkUpdates(Activity activity, boolean showErrors) {
        String pkg = activity.getPackageName();
        BackgroundRunner.submit(activity, (Function0) () -> fetchUpdate(pkg), new UpdateCallback(activity, showErrors));
    }

    /** GET /v1/app-update?package=; null when the panel has no update for this package (404). */
    static UpdateInfo fetchUpdate(String pkg) {
        try {
            HttpURLConnection connection = openConnection("/v1/app-update?package=" + pkg);
            try {
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_NOT_FOUND) return null;
                if (code < 200 || code >= 300) throw new IOException("HTTP " + code);
                InputStream in = connection.getInputStream();
                JSONObject json;
                try {
                    json = new JSONObject(new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8));
                } finally {
                    in.close();
                }
                return new UpdateInfo(json.optLong("version_code"), json.optString("version_name"),
                        json.optBoolean("mandatory"), json.optString("release_notes"), json.optLong("size"),
                        json.optString("sha256"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Turns the update dialog into the download view and downloads the APK (ApkUpdateTask);
     * MultiCallback kind 2 closes the dialog and opens the installer.
     */
    public static void startInstall(Activity activity, AlertDialog dialog, View anchor, UpdateInfo info) {
        dialog.setCancelable(false);
        View later = anchor.findViewById(R.id.btn_update_later);
        if (later != null) later.setVisibility(View.GONE);
        View now = anchor.findViewById(R.id.btn_update_now);
        if (now != null) now.setEnabled(false);
        ProgressBar bar = (ProgressBar) anchor.findViewById(R.id.pb_update_progress);
        if (bar != null) bar.setVisibility(View.VISIBLE);
        TextView status = (TextView) anchor.findViewById(R.id.tv_update_progress);
        if (status != null) {
            status.setVisibility(View.VISIBLE);
            status.setText("Download in corso...");
        }
        BackgroundRunner.submit(activity, new ApkUpdateTask(activity, info, bar, status), new MultiCallback(dialog, activity, 2));
    }

    /**
     * Checks the downloaded APK before it is installed: it must be this app, signed like the
     * installed one.
     */
    public static void installApk(Activity activity, File apk) throws PackageManager.NameNotFoundException {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null) throw new IllegalStateException("L'APK scaricato non è leggibile.");
        if (!activity.getPackageName().equals(archive.packageName)) {
            throw new IllegalStateException("L'APK scaricato non appartiene a questa app.");
        }
        Signature[] own = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        if (!Arrays.equals(own == null ? new Signature[0] : own,
                archive.signatures == null ? new Signature[0] : archive.signatures)) {
            throw new IllegalStateException("Firma dell'APK diversa da quella dell'app installata.");
        }
    }
}
