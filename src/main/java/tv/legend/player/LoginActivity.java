/*
 * Decides at creation whether to show the classic login form at all. With no device mode stored it
 * opens DeviceSelectActivity, with a stored login and nothing to show it opens MainActivity, and
 * without the extra_classic flag it forwards the intent's extras to TvLoginActivity. Only when all
 * three checks pass does it inflate a TV or standard layout, wire the listeners and list saved
 * accounts as tappable pills. attemptLogin validates the trimmed fields and hands them to
 * startLogin, which locks the form before submitting JsonTsvLoader work to BackgroundRunner with
 * LoginSearchCallbacks. The view fields are assigned only in onCreate, so showError, startLogin
 * and refreshSavedAccounts depend on it having run.
 */
package tv.legend.player;

import app.player.dispatch.LoginSearchCallbacks;
import app.player.dispatch.JsonTsvLoader;

import app.ui.PayloadClickHandler;
import app.ui.BackgroundRunner;
import app.ui.LongClickListener;
import app.ui.LoginClickListener;
import app.ui.SavedAccount;
import app.ui.SearchEditorActionListener;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import app.util.AppCore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtil;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import tv.legend.tv.R;

public final class LoginActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    public EditText etUsername;
    public EditText etPassword;
    public Button btnLogin;
    public Button btnPhonePair;
    public TextView tvError;
    public ProgressBar pbLogin;
    /**
     * Read from the extra_add_account extra; when true, the stored-login shortcut is skipped, the
     * account matching the stored username is left out of the saved list, and Back always takes
     * the default path.
     */
    public boolean addAccountMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Se non esiste ancora la modalita', prima si sceglie TV o telefono.
        if (AppCore.deviceMode() == null) {
            startActivity(new Intent(this, DeviceSelectActivity.class));
            // Calling finish() right after starting the next screen keeps this activity off the
            // back stack, and the return skips the remaining setup.
            finish();
            return;
        }

        // Orientamento dedicato per modalita' (tv=landscape, tablet=landscape con sensore, telefono=portrait).
        setRequestedOrientation("tv".equals(AppCore.prefs.getString("device_mode", null)) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ("tablet".equals(AppCore.prefs.getString("device_mode", null)) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));

        addAccountMode = getIntent().getBooleanExtra("extra_add_account", false);

        // Senza aggiunta account e senza messaggio da mostrare si va direttamente al menu principale.
        String initialMessage = getIntent().getStringExtra("extra_message");
        // An add-account request or a pending message keeps this screen open even when hasStoredLogin()
        // holds, so the message is not lost.
        if (AppCore.hasStoredLogin() && !addAccountMode && initialMessage == null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // Senza extra_classic si passa alla schermata di login TV.
        if (!getIntent().getBooleanExtra("extra_classic", false)) {
            // putExtras(getIntent()) copies this intent's extras, so extra_message and
            // extra_add_account reach TvLoginActivity; overridePendingTransition(0, 0) after
            // finish suppresses the transition animation for the hand-off.
            startActivity(new Intent(this, TvLoginActivity.class).putExtras(getIntent()));
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        // deviceMode() is known to be non-null here because of the first check; only "tv" selects
        // the TV layout, so tablet and phone share activity_login.
        if ("tv".equals(AppCore.deviceMode())) {
            // Su TV la tastiera sposta la schermata invece di ridimensionarla.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            AppUtil.enableImmersiveMode(this);
            setContentView(R.layout.activity_login_tv);
        } else {
            setContentView(R.layout.activity_login);
        }

        // The username, password, login button, error text and progress bar are used without null
        // checks, so both layouts must contain them; the phone-pair, device-mode and toggle views
        // may be absent and are checked.
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnPhonePair = (Button) findViewById(R.id.btn_login_phone_pair);
        tvError = (TextView) findViewById(R.id.tv_login_error);
        pbLogin = (ProgressBar) findViewById(R.id.pb_login);
        View btnDeviceMode = findViewById(R.id.btn_login_device_mode);
        if (btnDeviceMode != null) {
            btnDeviceMode.setVisibility(View.GONE);
        }

        btnLogin.setOnClickListener(new LoginClickListener(this, 0));

        // Toggle mostra/nascondi password.
        TextView btnTogglePassword = (TextView) findViewById(R.id.btn_toggle_password);
        if (btnTogglePassword != null) {
            btnTogglePassword.setOnClickListener(new PayloadClickHandler(this, btnTogglePassword, 3));
        }

        if (btnPhonePair != null) {
            btnPhonePair.setOnClickListener(new LoginClickListener(this, 1));
        }

        etPassword.setOnEditorActionListener(new SearchEditorActionListener(this, 0));

        // Mostra il messaggio passato con l'intent.
        String message = getIntent().getStringExtra("extra_message");
        // This is the same extra that kept the screen open above, so a passed message is shown at
        // once in the error area.
        if (message != null) {
            showError(message);
        }

        // Runs after addAccountMode is set because the saved-account filter reads it.
        refreshSavedAccounts();
        etUsername.requestFocus();
    }

    public final void refreshSavedAccounts() {
        LinearLayout container = (LinearLayout) findViewById(R.id.layout_login_saved_accounts);
        if (container == null) return;
        // Clearing first lets this method be called repeatedly without duplicating pills.
        container.removeAllViews();
        List<SavedAccount> allAccounts = AppUtil.loadSavedAccounts();
        List<SavedAccount> accounts = new ArrayList<SavedAccount>();
        for (SavedAccount item : allAccounts) {
            // In add-account mode the currently stored username is skipped with a case-insensitive
            // match, so a stored "user1" also hides a saved "USER1".
            if (addAccountMode && StringsKt.equals(item.username, AppCore.prefs.getString("username", null), true)) continue;
            accounts.add(item);
        }
        // When nothing remains, the title and scroll area are hidden so no empty header shows.
        boolean visible = !accounts.isEmpty();
        View title = findViewById(R.id.tv_login_saved_title);
        if (title != null) title.setVisibility(visible ? View.VISIBLE : View.GONE);
        View scroll = findViewById(R.id.scroll_login_saved_accounts);
        if (scroll != null) scroll.setVisibility(visible ? View.VISIBLE : View.GONE);
        float density = getResources().getDisplayMetrics().density;
        for (final SavedAccount acct : accounts) {
            TextView pill = new TextView(this);
            pill.setText("\uD83D\uDC64 " + acct.username);
            pill.setTextSize(13);
            pill.setTextColor(Color.parseColor("#D9D4D3"));
            pill.setBackgroundResource(R.drawable.bg_pill_inactive);
            // Sizes are dp converted with the display density: at density 2.0, 14 dp gives 28 px
            // horizontal padding and 8 dp gives 16 px vertical padding, and the vertical value
            // doubles as the right margin between pills.
            int hPad = (int) (14 * density);
            int vPad = (int) (8 * density);
            pill.setPadding(hPad, vPad, hPad, vPad);
            // Focusable as well as clickable so the pills can be reached without touch, such as by
            // D-pad.
            pill.setFocusable(true); pill.setClickable(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, vPad, 0); pill.setLayoutParams(lp);
            // Each pill hands its own SavedAccount to both the click and the long-click handler.
            pill.setOnClickListener(new PayloadClickHandler(this, acct, 4));
            pill.setOnLongClickListener(new LongClickListener(this, acct, 0));
            container.addView(pill);
        }
    }

    /**
     * Visibility is set each time because startLogin hides tvError at the start of every attempt.
     */
    public final void showError(String text) {
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(text);
    }

    public final void startLogin(String username, String password) {
        // The error is hidden and both buttons disabled while the request runs, blocking a second
        // submit; nothing in this class re-enables them.
        tvError.setVisibility(View.GONE);
        btnLogin.setEnabled(false);
        if (btnPhonePair != null) btnPhonePair.setEnabled(false);
        pbLogin.setVisibility(View.VISIBLE);

        BackgroundRunner.submit(this,
                new JsonTsvLoader(this, username, password, 1),
                new LoginSearchCallbacks(4, this));
    }

    public final void attemptLogin() {
        // Both fields are trimmed, so a password made only of spaces counts as empty and outer
        // spaces are never sent.
        String username = StringsKt.trim(etUsername.getText().toString()).toString();
        String password = StringsKt.trim(etPassword.getText().toString()).toString();

        if (username.length() == 0 || password.length() == 0) {
            showError("Inserisci sia il nome utente che la password.");
            return;
        }

        startLogin(username, password);
    }

    @Override
    public final void onBackPressed() {
        // In add-account mode, or when other activities sit below this one in the task, Back
        // simply finishes; only as task root without an add-account request does
        // AppUtil.handleRootBackPress take over.
        if (addAccountMode || !isTaskRoot()) {
            super.onBackPressed();
        } else {
            AppUtil.handleRootBackPress(this);
        }
    }
}
