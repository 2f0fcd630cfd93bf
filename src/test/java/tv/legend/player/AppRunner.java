package tv.legend.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import app.ui.StreamCatalog;
import app.util.AppCore;
import app.util.AppHelper;

/**
 * Test support: runs the app under Robolectric against the stand-in server, as a user would: it
 * follows the activities the app starts, reads the texts on screen and clicks by text.
 */
public final class AppRunner {
    static HttpServer server;
    public Activity current;

    /**
     * Starts the stand-in server once and points the app's panel and speed-test settings at it, as
     * one fixed device: the server lives through the run, so every test is the same device to it.
     */
    public static String pointAtServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        prefs().edit().putString("panel_url", url).putString("speedtest_url", url).putString("device_id", "robolectric").commit();
        return url;
    }

    /** Points at the server; a session and an update offer left by an earlier test are dropped, its account freed. */
    public static void signedOut() throws Exception {
        poolDone();
        pointAtServer();
        AppHelper.activeUpdateDialog = null;
        AppCore.session = null;
        app.ui.PresenceClient.handler.removeCallbacks(app.ui.PresenceClient.heartbeat);
        String held = app.ui.PresenceClient.hashedAccount;
        app.ui.PresenceClient.account = null;
        app.ui.PresenceClient.hashedAccount = null;
        if (held != null) {
            app.ui.PresenceClient.request("leave", held);
        }
    }

    /** Presence for the account as a second device ("join" or "leave"): the server's HTTP code. */
    public static int otherDevice(String kind, String username) {
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/presence/" + kind).openConnection();
            conn.setDoOutput(true);
            conn.getOutputStream().write(("account=" + app.ui.PresenceClient.hash(username) + "&device=other").getBytes("UTF-8"));
            return conn.getResponseCode();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Signs in (the login screen's AppCore.login) and opens the guide on that session; its update offer and panel notices are closed. */
    public GuideActivity openGuide(String username, String password) throws Exception {
        AppCore.login(username, password);
        GuideActivity guide = launch(GuideActivity.class, new Intent().putExtra("extra_session_ready", true));
        closeDialogs();
        return guide;
    }

    /** Opens the classic main screen (extra_classic) for a stored account in that device mode, as the app starts it; the update offer is put off. */
    public MainActivity openClassic(String username, String password, String mode) throws Exception {
        prefs().edit().putString("username", username).putString("password", password).putString("device_mode", mode)
                .putBoolean("unknown_sources_prompted", true).commit();
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("extra_classic", true));
        waitFor(() -> !StreamCatalog.liveStreams.isEmpty(), 10000);
        closeDialogs();
        return main;
    }

    /** Waits for the session start's update offer, then closes it and the panel's messages, as a user would. */
    public void closeDialogs() throws Exception {
        waitFor(() -> find(screen(), "Più tardi") != null, 10000);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's background pool has no work running or queued (an earlier step's work). */
    public static boolean poolDone() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) app.ui.BackgroundRunner.executor;
        return waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 30000);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("legend", 0);
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        current = activity;
        return activity;
    }

    /** Starts the activity the current one asked for; null when it asked for none. */
    public Activity follow() throws Exception {
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(type, next);
    }

    /** Runs the main looper until the condition holds: background work answers through it. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The window on top: the latest dialog while it shows, else the current activity. */
    public View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** The texts of the shown text views, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first shown view whose text equals the given one; null when none. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with that text, or its clickable parent (a row holding the label). */
    public void click(String text) {
        View view = find(screen(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(screen()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the edit dialog of the row with that label, types the value and confirms with OK. */
    public void type(String row, String value) {
        click(row);
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(value);
        click("OK");
    }

    static android.widget.EditText editText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the host does once a SurfaceView has its surface: it tells the view's callbacks. */
    public static void surfaceCreated(android.view.SurfaceView view) {
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }
}
