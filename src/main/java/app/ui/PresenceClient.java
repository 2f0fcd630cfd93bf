package app.ui;

import android.os.Handler;
import android.os.HandlerThread;
import app.util.AppCore;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import app.player.dispatch.DispatchTask;

/**
 * The panel's presence: one device at a time per account. A sign-in joins, HeartbeatRunnable beats
 * every 10 s with an "online" ping every 2 minutes, and leaving the app sends "offline" and leave.
 * A join or beat answered 409 means the account is held by another device.
 */
public final class PresenceClient {
    /** Runs the presence requests off the main thread. */
    public static final Handler handler;
    public static final HeartbeatRunnable heartbeat = new HeartbeatRunnable();
    /** The signed-in account (its username), null when none. */
    public static String account;
    /** The account as the panel keys it; null after a 409, so the next check skips the join. */
    public static String hashedAccount;
    public static long lastPingTime;

    static {
        HandlerThread thread = new HandlerThread("presence");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** POST /v1/presence/<kind> for this device: the HTTP code, or null when the panel can't be reached. */
    public static Integer request(String kind, String hashedAccount) {
        try {
            HttpURLConnection conn = PanelConfigLoader.post("/v1/presence/" + kind,
                    "account=" + URLEncoder.encode(hashedAccount, "UTF-8") + "&device=" + URLEncoder.encode(deviceId(), "UTF-8"));
            try {
                return conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** POST /v1/presence/ping with status "online" or "offline"; a failure is ignored. */
    public static void sendPing(String status, String account) {
        lastPingTime = System.currentTimeMillis();
        try {
            HttpURLConnection conn = PanelConfigLoader.post("/v1/presence/ping",
                    "status=" + status + "&account=" + URLEncoder.encode(account, "UTF-8"));
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            // presence is best effort
        }
    }

    /** Signs this device out (logout): the heartbeat stops, then "offline" and leave are sent. */
    public static void unregister() {
        handler.removeCallbacks(heartbeat);
        if (account != null) {
            handler.post(new DispatchTask(account, hashedAccount, 7));
        }
        account = null;
        hashedAccount = null;
    }

    /** The SHA-256 of the username, in hex. */
    public static String hash(String username) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(username.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** This install's device id (pref "device_id"), made on first use. */
    private static synchronized String deviceId() {
        String id = AppCore.prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            AppCore.prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
