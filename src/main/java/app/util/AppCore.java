package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Base64;
import android.util.JsonReader;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.player.dispatch.Session;
import app.player.dispatch.PanelConfig;
import app.ui.BackgroundRunner;
import app.ui.Channel;
import app.ui.DispatchRunnable;
import app.ui.SessionBusy;
import app.ui.Episode;
import app.ui.LoginState;
import app.ui.Movie;
import app.ui.StreamCatalog;
import app.ui.PanelConfigLoader;
import app.ui.Portal;
import app.ui.PresenceClient;
import app.ui.Programme;
import app.ui.SavedAccount;
import app.ui.SeriesDetails;
import app.ui.SessionReady;
import app.ui.SpeedTestTask;
import app.ui.SessionFailed;
import tv.legend.tv.R;
import kotlin.jvm.functions.Function0;

/**
 * The app's central helper: the prefs, the signed-in session, sign-in against the panel and the
 * portal, the portal requests and URLs, and small shared helpers.
 */
public final class AppCore {
    /** The app prefs "legend" (set by LegendApp and BootReceiver). */
    public static SharedPreferences prefs;
    /** The signed-in session; null when not connected. */
    public static Session session;
    /** The folder of the cached lists (files/lists). */
    public static File listsDir;
    /** When the server was last checked for a change. */
    public static long lastServerCheck;
    /** The speed-test run; a run whose id is no longer speedTestRun stops touching its dialog. */
    public static int speedTestRun;

    private static final String SPEEDTEST_HOST = "https://speed.cloudflare.com";
    /** user_info of the last portal check made by openSession. */
    private static JSONObject lastUserInfo;

    /** The panel or the portal refused the account; the message is shown to the user. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** "tv", "tablet" or "mobile" as stored; null before the mode is known. */
    public static String deviceMode() {
        return prefs.getString("device_mode", null);
    }

    /** The device mode this device looks like: TV (leanback), tablet (smallest width 600 dp) or phone. */
    public static String detectDeviceMode(Context context) {
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if ((uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return "tv";
        }
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "mobile";
    }

    /** True when a username and a password are stored. */
    public static boolean hasStoredLogin() {
        String username = prefs.getString("username", null);
        String password = prefs.getString("password", null);
        return username != null && username.length() > 0 && password != null && password.length() > 0;
    }

    /**
     * Sign-in: the panel names the portal, the portal must accept the account, and presence joins.
     * Gives SessionReady (ready: session, account and saved accounts stored), SessionBusy (the
     * account is in use on another device) or SessionFailed (refused, with the server's message).
     * Throws when a server can't be reached.
     */
    public static LoginState login(String username, String password) {
        PanelConfig panel = PanelConfigLoader.INSTANCE.loadPanel();
        Session session;
        try {
            session = openSession(panel, username, password, null);
        } catch (Refused refused) {
            return new SessionFailed(refused.getMessage());
        }
        JSONObject info = lastUserInfo;
        String hashed = PresenceClient.hash(username);
        Integer answer = PresenceClient.request("join", hashed);
        if (answer != null && answer.intValue() == 409) {
            return SessionBusy.INSTANCE;
        }
        // The account signed in before on this device (if another) gives its place back.
        String previous = PresenceClient.hashedAccount;
        if (previous != null && !previous.equals(hashed)) {
            PresenceClient.request("leave", previous);
        }
        PresenceClient.account = username;
        PresenceClient.hashedAccount = hashed;
        PresenceClient.handler.removeCallbacks(PresenceClient.heartbeat);
        PresenceClient.handler.post(PresenceClient.heartbeat);
        // Lists cached for another account or server are dropped.
        if (!username.equals(prefs.getString("username", null)) || !session.portal.url.equals(prefs.getString("portal", null))) {
            clearListFiles();
            StreamCatalog.resetLists();
        }
        prefs.edit().putString("username", username).putString("password", password)
                .putString("expiry", text(info, "exp_date")).putString("account_status", text(info, "status")).apply();
        setSession(session);
        remember(username, password, session.portal.url);
        return SessionReady.INSTANCE;
    }

    /** Adding (or switching to) an account signs it in like login; the account in use leaves presence there. */
    public static LoginState addAccount(String username, String password) {
        return login(username, password);
    }

    /** Opens the session of the stored account again; null when none is stored. */
    public static LoginState reopenSession() {
        if (!hasStoredLogin()) {
            return null;
        }
        return login(prefs.getString("username", null), prefs.getString("password", null));
    }

    /**
     * A fresh session for the account: POST /v1/login gives the portal (currentUrl when it gives
     * none), then the portal's player_api.php must answer auth 1. Throws Refused with the server's
     * message when either refuses, and an unchecked error when one can't be reached.
     */
    public static Session openSession(PanelConfig panel, String username, String password, String currentUrl) {
        try {
            HttpURLConnection conn = PanelConfigLoader.post("/v1/login", "username=" + enc(username) + "&password=" + enc(password));
            int code = conn.getResponseCode();
            JSONObject answer = json(PanelConfigLoader.body(conn));
            conn.disconnect();
            if (code < 200 || code >= 300) {
                String message = text(answer, "message");
                if (message == null) {
                    throw new IOException("HTTP " + code);
                }
                throw new Refused(message);
            }
            String url = text(answer, "portal");
            if (url == null) {
                url = currentUrl;
            }
            if (url == null) {
                throw new IOException("no portal");
            }
            while (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            String host = Uri.parse(url).getHost();
            Session session = new Session(new Portal(url, host != null ? host : url), username, password);
            JSONObject info = object(api(session, panel, "")).optJSONObject("user_info");
            if (info == null || info.optInt("auth") != 1) {
                throw new Refused("Nome utente o password non validi.");
            }
            lastUserInfo = info;
            return session;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Makes the session current and stores its portal. */
    public static void setSession(Session current) {
        session = current;
        prefs.edit().putString("portal", current.portal.url).apply();
    }

    /** Deletes the cached list files (another server or account). */
    public static void clearListFiles() {
        File[] files = listsDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** When the list of that player_api action was last saved; 0 when never. */
    public static long listSavedAt(String action) {
        return new File(listsDir, action + ".tsv").lastModified();
    }

    /** The live stream URL; the format is the pref live_format, else the panel's, else "ts" (any other value is HLS). */
    public static String liveUrl(Channel channel) {
        String format = prefs.getString("live_format", null);
        if (format == null) {
            PanelConfig panel = PanelConfigLoader.cachedPanel;
            format = panel != null ? panel.liveFormat : null;
        }
        return stream("live", channel.id, format == null || format.equals("ts") ? "ts" : "m3u8");
    }

    /** The movie stream URL. */
    public static String movieUrl(Movie movie) {
        return stream("movie", movie.id, movie.extension);
    }

    private static String stream(String kind, String id, String extension) {
        Session current = session;
        return current.portal.url + "/" + kind + "/" + enc(current.username) + "/" + enc(current.password) + "/" + id + "." + extension;
    }

    /** The saved playback position of key, 0 when none. */
    public static long savedPosition(String key) {
        return prefs.getLong("pos_" + key, 0L);
    }

    /** The next programmes of a channel (get_short_epg), title and description decoded from base64. */
    public static List<Programme> fetchShortEpg(int limit, String streamId) {
        try {
            JSONArray listings = object(api(session, PanelConfigLoader.cachedPanel,
                    "&action=get_short_epg&stream_id=" + enc(streamId) + "&limit=" + limit)).optJSONArray("epg_listings");
            ArrayList<Programme> programmes = new ArrayList<>();
            for (int i = 0; listings != null && i < listings.length(); i++) {
                JSONObject row = listings.optJSONObject(i);
                if (row != null) {
                    programmes.add(new Programme(row.optLong("start_timestamp") * 1000, row.optLong("stop_timestamp") * 1000,
                            base64(text(row, "title")), base64(text(row, "description"))));
                }
            }
            return programmes;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** A series' plot, genre, cast and episodes (get_series_info), episodes by season and number. */
    public static SeriesDetails fetchSeriesInfo(String seriesId) {
        try {
            JSONObject json = object(api(session, PanelConfigLoader.cachedPanel, "&action=get_series_info&series_id=" + enc(seriesId)));
            JSONObject info = json.optJSONObject("info");
            if (info == null) {
                info = new JSONObject();
            }
            ArrayList<Episode> episodes = new ArrayList<>();
            JSONObject seasons = json.optJSONObject("episodes");
            if (seasons != null) {
                Iterator<String> keys = seasons.keys();
                while (keys.hasNext()) {
                    String season = keys.next();
                    JSONArray list = seasons.optJSONArray(season);
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject row = list.optJSONObject(i);
                        if (row == null) {
                            continue;
                        }
                        JSONObject more = row.optJSONObject("info");
                        String extension = text(row, "container_extension");
                        episodes.add(new Episode(row.optString("id"), row.optInt("season"),
                                row.optInt("episode_num"), row.optString("title"), extension != null ? extension : "mp4",
                                more != null ? text(more, "plot") : null, more != null ? text(more, "duration") : null));
                    }
                }
            }
            Collections.sort(episodes, (x, y) -> x.season != y.season ? Integer.compare(x.season, y.season) : Integer.compare(x.number, y.number));
            return new SeriesDetails(text(info, "plot"), text(info, "genre"), text(info, "cast"), episodes);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** GET <portal>/player_api.php with the session's account and the query; the parsed JSON. */
    private static Object api(Session session, PanelConfig panel, String query) throws IOException {
        String url = session.portal.url + "/player_api.php?username=" + enc(session.username) + "&password=" + enc(session.password) + query;
        String agent = panel != null && panel.userAgent != null ? panel.userAgent : PanelConfigLoader.defaultUserAgent;
        byte[] data = PanelConfigLoader.fetch(agent, url, null, 15000, 2);
        try {
            return new JSONTokener(new String(data, StandardCharsets.UTF_8)).nextValue();
        } catch (JSONException ex) {
            throw new IOException(ex);
        }
    }

    private static JSONObject object(Object value) {
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException ex) {
            return new JSONObject();
        }
    }

    /** The value as text; null when missing, JSON null or empty. */
    private static String text(JSONObject json, String key) {
        String value = json == null || json.isNull(key) ? null : json.optString(key);
        return value == null || value.isEmpty() ? null : value;
    }

    private static String base64(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ex) {
            return value;
        }
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Puts the account first in the saved accounts (pref "saved_accounts"), once per username. */
    private static void remember(String username, String password, String portal) {
        ArrayList<SavedAccount> accounts = AppUtil.loadSavedAccounts();
        accounts.removeIf(account -> account.username.equals(username));
        accounts.add(0, new SavedAccount(username, password, portal));
        AppUtil.saveAccounts(accounts);
    }

    /** Reads one JSON object; numbers keep their text. */
    public static JSONObject readJsonObject(JsonReader reader) throws IOException {
        JSONObject json = new JSONObject();
        reader.beginObject();
        while (reader.hasNext()) {
            try {
                json.put(reader.nextName(), value(reader));
            } catch (JSONException ex) {
                throw new IOException(ex);
            }
        }
        reader.endObject();
        return json;
    }

    private static Object value(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                return readJsonObject(reader);
            case BEGIN_ARRAY:
                JSONArray array = new JSONArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.put(value(reader));
                }
                reader.endArray();
                return array;
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return JSONObject.NULL;
            default:
                return reader.nextString();
        }
    }

    /** The rating label: "★ x.x", or "★ N/D" for "", "null" and 0 (DetailActivity hides that one). */
    public static String ratingLabel(String raw) {
        String rating = raw.trim();
        if (rating.isEmpty() || rating.equals("null")) {
            return "\u2605 N/D";
        }
        try {
            double value = Double.parseDouble(rating.replace(',', '.'));
            return value > 0 ? String.format(Locale.US, "\u2605 %.1f", value) : "\u2605 N/D";
        } catch (NumberFormatException ex) {
            return "\u2605 " + rating;
        }
    }

    /** Asks before deleting a saved account; "Elimina" runs onDelete. */
    public static void confirmDeleteAccount(Activity activity, String username, Function0 onDelete) {
        new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setMessage("Eliminare l'account salvato " + username + "?")
                .setPositiveButton("Elimina", (dialog, which) -> onDelete.invoke())
                .setNegativeButton("Annulla", null)
                .show();
    }

    /** A connection to url; for the speed-test host, the pref speedtest_url takes its place. */
    public static HttpURLConnection openUrlConnection(String url) throws IOException {
        String host = prefs.getString("speedtest_url", null);
        if (host != null && url.startsWith(SPEEDTEST_HOST)) {
            url = host + url.substring(SPEEDTEST_HOST.length());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(15000);
        conn.setUseCaches(false);
        return conn;
    }

    /** Reads the whole answer and closes the connection. */
    public static void drainAndDisconnect(HttpURLConnection conn) throws IOException {
        try {
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            while (in.read(buffer) >= 0) {
            }
            in.close();
        } finally {
            conn.disconnect();
        }
    }

    /** Posts a speed-test step to the main thread; it runs only while runId is current and the dialog shows. */
    public static void postSpeedTestStep(int runId, Dialog dialog, Function0 step) {
        BackgroundRunner.mainHandler.post(new DispatchRunnable(dialog, runId, step, 0));
    }

    /** Starts the speed test in the dialog_speedtest dialog; a run still going stops updating it. */
    public static void startSpeedTest(Dialog dialog) {
        int runId = ++speedTestRun;
        TextView status = (TextView) dialog.findViewById(R.id.tv_speedtest_status);
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.pb_speedtest);
        TextView ping = (TextView) dialog.findViewById(R.id.tv_speedtest_ping);
        TextView download = (TextView) dialog.findViewById(R.id.tv_speedtest_download);
        TextView upload = (TextView) dialog.findViewById(R.id.tv_speedtest_upload);
        View rerun = dialog.findViewById(R.id.btn_speedtest_rerun);
        rerun.setEnabled(false);
        progress.setProgress(0);
        ping.setText("-");
        download.setText("-");
        upload.setText("-");
        new Thread(new SpeedTestTask(status, progress, runId, dialog, ping, download, upload, rerun)).start();
    }

    /** The key of the current account's hidden channels. */
    public static String hiddenChannelsKey() {
        return AppUtil.userKey("tv_hidden_");
    }

    /** The current account's hidden channel ids (stored comma-joined). */
    public static Set<String> hiddenChannels() {
        return new LinkedHashSet<>(AppUtil.loadIds(hiddenChannelsKey()));
    }

    /** Engine side (media session): would hand the new items to the session's player wrapper; this session has no player. */
    public static void setMediaItemsWithStartIndexAndPosition(s1.c2_2 player, s1.v_2 items) {
    }
}
