package app.ui;

import app.util.AppCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.dispatch.PanelConfig;
import app.util.AppHelper;
import kotlin.jvm.functions.Function0;
import kotlin.io.ByteStreamsKt;

/**
 * The panel (the app's own server): its settings, its requests and a plain download, with the
 * guide's small helpers. NO_SUMMARY and NO_SUBMENU_SUMMARY are actions with no value; INSTANCE
 * loads the panel settings.
 */
public final class PanelConfigLoader implements Function0 {
    public static final PanelConfigLoader NO_SUMMARY = new PanelConfigLoader();
    public static final PanelConfigLoader NO_SUBMENU_SUMMARY = new PanelConfigLoader();
    public static final PanelConfigLoader INSTANCE = new PanelConfigLoader();
    /** The User-Agent of the app's own downloads. */
    public static final String defaultUserAgent = System.getProperty("http.agent", "Java");
    /** The last settings the panel gave, null until loaded. */
    public static PanelConfig cachedPanel;

    @Override
    public Object invoke() {
        return null;
    }

    /** GET /v1/panel; the answer becomes cachedPanel. Throws when the panel can't be read. */
    public PanelConfig loadPanel() {
        try {
            HttpURLConnection conn = AppHelper.openConnection("/v1/panel");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            String text = body(conn);
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            JSONObject json = new JSONObject(text);
            Object buffer = json.opt("buffer_ms");
            PanelConfig config = new PanelConfig(text(json, "user_agent"),
                    buffer instanceof Number ? Integer.valueOf(((Number) buffer).intValue()) : null,
                    text(json, "live_format"), text(json, "notice"), text(json, "message"));
            cachedPanel = config;
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JSONObject json, String key) {
        String value = json.isNull(key) ? null : json.optString(key);
        return value == null || value.isEmpty() ? null : value;
    }

    /** Sends the form (already URL-encoded) to the panel path as a POST; the caller reads the answer. */
    public static HttpURLConnection post(String path, String form) throws IOException {
        HttpURLConnection conn = AppHelper.openConnection(path);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        try {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        return conn;
    }

    /** The whole answer as UTF-8 text, an error answer included ("" when there is no body). */
    public static String body(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ByteStreamsKt.copyTo(in, out, 8192);
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Downloads url with the given User-Agent and extra headers. A connection or read error is tried
     * again, up to retries attempts in all; an HTTP error answer is not.
     */
    public static byte[] fetch(String client, String url, Map headers, int timeoutMs, int retries) throws IOException {
        for (int attempt = 1; ; attempt++) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            int code;
            try {
                conn.setConnectTimeout(timeoutMs);
                conn.setReadTimeout(timeoutMs);
                conn.setRequestProperty("User-Agent", client);
                if (headers != null) {
                    for (Object key : headers.keySet()) {
                        conn.setRequestProperty((String) key, (String) headers.get(key));
                    }
                }
                code = conn.getResponseCode();
                if (code >= 200 && code < 300) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    InputStream in = conn.getInputStream();
                    try {
                        ByteStreamsKt.copyTo(in, out, 8192);
                    } finally {
                        in.close();
                    }
                    return out.toByteArray();
                }
            } catch (IOException e) {
                if (attempt >= retries) {
                    throw e;
                }
                continue;
            } finally {
                conn.disconnect();
            }
            throw new IOException("HTTP " + code + " " + url);
        }
    }

    /** The start of the half hour that holds ms. */
    public static long alignToHalfHour(long ms) {
        return ms - Math.floorMod(ms, 1800000L);
    }

    /** The guide's text scale from "tv.text_size": "small", normal (unset) or "big". */
    public static float textScale() {
        String size = AppCore.prefs.getString("tv.text_size", null);
        if ("small".equals(size)) {
            return 0.85f;
        }
        return "big".equals(size) ? 1.2f : 1f;
    }

    /** True when the pref holds "1". */
    public static boolean isFlagSet(String key) {
        return "1".equals(AppCore.prefs.getString(key, null));
    }
}
