/*
 * Builds a sign-in screen entirely in code, with a tablet-or-TV layout and a single-column phone
 * layout, plus a welcome splash laid over the form. onCreate picks one layout from the saved
 * device mode and derives the scale factor that sizes every view. It prefills credentials from a
 * saved account and then calls updateViews, which redraws field values, sign-in availability and
 * the saved-account list from the username, password, passwordVisible and addingAccount fields.
 * Field rows open showEditDialog to change those fields. attemptLogin validates them, then hands
 * them to BackgroundRunner while the spinner replaces the action rows.
 */
package tv.legend.player;

import app.player.dispatch.JsonTsvLoader;
import app.ui.BackgroundRunner;
import app.ui.LoginCallbacks;
import app.ui.MediaUtils;
import app.ui.SavedAccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.AppCore;

import app.util.AppUtil;

import java.lang.Runnable;
import java.util.function.Consumer;

import kotlin.text.StringsKt;

import tv.legend.tv.R;

/**
 * Both layouts assign the view fields below, so updateViews, showWelcome and showError can run
 * only after the form and splash have been built.
 */
public final class TvLoginActivity extends Activity {
  public static final int MODE_UNSET = 0;

  public ProgressBar spinner;
  public TextView error;
  public LinearLayout savedBox, userRow, passRow, signInRow, actions, welcomeView;
  public TextView userValue, passValue, welcomeSignIn;
  public ImageView eyeButton;
  public ViewGroup formView;
  /**
   * Multiplier applied to every pixel size, so that sizes are written for a 1080-pixel short side
   * on phones or a 1920-pixel long side elsewhere. onCreate sets it before any view is created.
   */
  public float scale = 1f;

  /**
   * Start as empty strings, so the length checks in updateViews and attemptLogin treat "nothing
   * entered" as length zero.
   */
  public String username = "", password = "";
  public boolean passwordVisible;
  /**
   * Set by attemptLogin. While true, further sign-in attempts and Back presses return at once.
   */
  public boolean loggingIn;
  /**
   * Read once from the "extra_add_account" intent extra. When true, the current account is kept
   * out of the saved list, no credentials are prefilled, and the splash is not offered.
   */
  public boolean addingAccount;
  public boolean isMobile;

  public final int accentColor = 0xFFFF8C00;
  public final int backgroundColor = 0xFF141110;
  public final int panelColor = 0xFF201B19;
  public final int mutedColor = 0xFFA39894;

  /**
   * Builds a rounded pill button for the splash. When focused it shows black text on a light fill,
   * otherwise white text on a dark fill. Text size and corner radius use the activity's scale, so
   * that field must be set before this is called.
   */
  public static final TextView createButton(TvLoginActivity activity, String label, Runnable onClick) {
    var button = new TextView(activity);
    button.setText(label);
    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * activity.scale);
    button.setTextColor(new ColorStateList(
        new int[][]{new int[]{android.R.attr.state_focused}, new int[]{}},
        new int[]{0xFF000000, 0xFFFFFFFF}));
    var bg = new StateListDrawable();
    var focus = MediaUtils.createRoundBox(0xFFF2F0EF);
    focus.setCornerRadius(8 * activity.scale);
    // A StateListDrawable uses the first state that matches, so the focused entry must be added
    // before the catch-all empty state. Reversing the order would leave the idle box showing even
    // while the button is focused.
    bg.addState(new int[]{android.R.attr.state_focused}, focus);
    var idle = MediaUtils.createRoundBox(0xFF262120);
    idle.setCornerRadius(8 * activity.scale);
    bg.addState(new int[]{}, idle);
    button.setBackground(bg);
    button.setGravity(Gravity.CENTER);
    button.setFocusable(true);
    button.setClickable(true);
    int pad = (int) (32 * activity.scale);
    button.setPadding(pad, 0, pad, 0);
    button.setOnClickListener(v -> onClick.run());
    return button;
  }

  @Override
  public final void onCreate(Bundle state) {
    super.onCreate(state);
    // Must be read before the layout is built, because the headings and the Back row both depend
    // on it.
    addingAccount = getIntent().getBooleanExtra("extra_add_account", false);

    // AppCore.prefs holds the app's shared preferences.
    int requestedOrientation;
    // "tv" locks landscape, "tablet" allows either landscape side, and any other value, including
    // no saved mode, gives portrait.
    if ("tv".equals(AppCore.prefs.getString("device_mode", null))) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    } else if ("tablet".equals(AppCore.prefs.getString("device_mode", null))) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    } else {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    setRequestedOrientation(requestedOrientation);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    // A missing device mode counts as mobile. Only an explicit value other than "mobile" selects
    // the wide layout.
    isMobile = AppCore.prefs.getString("device_mode", null) != null
        ? "mobile".equals(AppCore.prefs.getString("device_mode", null)) : true;
    var metrics = getResources().getDisplayMetrics();
    if (isMobile) {
      int usableWidth = metrics.widthPixels;
      int usableHeight = metrics.heightPixels;
      int shortSide = Math.min(usableWidth, usableHeight);
      // Phones scale by the short side. For example, a 720x1280 display gives 720 / 1080 = 0.667.
      scale = shortSide / 1080f;
    } else {
      AppUtil.enableImmersiveMode(this);
      int usableWidth = metrics.widthPixels;
      int usableHeight = metrics.heightPixels;
      int longSide = Math.max(usableWidth, usableHeight);
      // Other devices scale by the long side. For example, 1280x720 gives 1280 / 1920 = 0.667, and
      // 3840x2160 gives 2.0.
      scale = longSide / 1920f;
    }

    FrameLayout root = new FrameLayout(this);
    var profileForm = isMobile ? createMobileProfileForm() : createProfileForm();
    this.formView = profileForm;
    root.addView(profileForm);
    // Added after the form, so the FrameLayout draws the splash on top and it covers the form
    // completely while visible.
    root.addView(createWelcomeSplash(), new FrameLayout.LayoutParams(-1, -1));
    setContentView(root);

    String message = getIntent().getStringExtra("extra_message");
    // The error view exists only after the form is built, so this message can be shown only here,
    // after setContentView.
    if (message != null) showError(message);

    var saved = AppUtil.loadSavedAccounts();
    SavedAccount last = null;
    // Takes the first saved account. When adding an account, the one matching the stored username
    // is skipped, compared without regard to case.
    for (var account : saved) {
      if (addingAccount && StringsKt.equals(account.username, AppCore.prefs.getString("username", null), true)) continue;
      last = account;
      break;
    }
    // Fields are prefilled only on a normal sign-in. When adding an account, they stay empty.
    if (last != null && !addingAccount) {
      username = last.username;
      password = last.password;
    }
    updateViews();
    // The splash opens only for a first-time sign-in: not adding an account, no saved accounts,
    // and no message passed in.
    boolean showWelcome = !addingAccount && AppUtil.loadSavedAccounts().isEmpty()
        && getIntent().getStringExtra("extra_message") == null;
    showWelcome(showWelcome);
    // Focus goes to the splash button, or to the sign-in row when both credentials are already
    // filled, or else to the username row.
    View focus = showWelcome ? welcomeSignIn : (username.length() > 0 && password.length() > 0 ? signInRow : userRow);
    focus.requestFocus();
    // The request is repeated after the views have been attached and laid out, in case the first
    // one did not take effect. It is skipped if the activity is already finishing.
    focus.post(() -> {
      if (!isFinishing()) focus.requestFocus();
    });
  }

  @Override
  public final void onBackPressed() {
    // Back is ignored while a login is in progress, so the screen cannot be left halfway through.
    if (loggingIn) return;
    // From the form on a first-time sign-in (splash hidden, not adding an account, no saved
    // accounts), Back returns to the splash instead of leaving.
    if (welcomeView.getVisibility() != View.VISIBLE && !addingAccount
        && AppUtil.loadSavedAccounts().isEmpty()) {
      showWelcome(true);
      return;
    }
    // As the last screen of its task on a normal sign-in, Back closes the app through AppUtil.
    // When adding an account, or when other activities lie beneath, it falls back to the default
    // behaviour.
    if (!addingAccount && isTaskRoot()) {
      AppUtil.exitApp(this);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Wide layout of four columns side by side: logo panel, scrolling form, divider and action
   * column. At scale 1 on a 1920-pixel width, the fixed 940 + 675 + 2 pixels leave 303 for the
   * weighted action column.
   */
  private ViewGroup createProfileForm() {
    var root = new LinearLayout(this);
    root.setOrientation(LinearLayout.HORIZONTAL);
    root.setBackgroundColor(backgroundColor);

    var panel = new LinearLayout(this);
    panel.setOrientation(LinearLayout.HORIZONTAL);
    panel.setGravity(Gravity.CENTER_VERTICAL);
    panel.setBackgroundColor(panelColor);
    panel.setPadding((int) (144 * scale), 0, (int) (40 * scale), 0);
    var logo = new ImageView(this);
    logo.setImageResource(R.drawable.ic_login);
    logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
    int logoSize = (int) (214 * scale);
    panel.addView(logo, new LinearLayout.LayoutParams(logoSize, logoSize));
    var headerText = new LinearLayout(this);
    headerText.setOrientation(LinearLayout.VERTICAL);
    headerText.setPadding((int) (60 * scale), 0, 0, 0);
    var heading = createTextView(80, 0xFFFFFFFF, true);
    heading.setText(addingAccount ? "Aggiungi\nun account" : "I tuoi dati\ndi accesso");
    heading.setLineSpacing((int) (6 * scale), 1);
    headerText.addView(heading);
    panel.addView(headerText);
    root.addView(panel, new LinearLayout.LayoutParams((int) (940 * scale), -1));

    var form = new LinearLayout(this);
    form.setOrientation(LinearLayout.VERTICAL);
    int pad = (int) (40 * scale);
    form.setPadding(pad, (int) (300 * scale), pad, (int) (60 * scale));

    userRow = createFieldRow("Nome Utente", "Non inserito");
    // The "value" tag is set by createFieldRow on the subtitle, which updateViews rewrites with
    // the current username.
    userValue = (TextView) userRow.findViewWithTag("value");
    userRow.setOnClickListener(v -> showEditDialog("Nome Utente", username, false, value -> {
      username = value;
      updateViews();
    }));
    form.addView(userRow);

    // passRow must be assigned before createPasswordRow runs, because that method reads passRow's
    // layout parameters and re-parents it.
    passRow = createFieldRow("Password", "Non inserita");
    passValue = (TextView) passRow.findViewWithTag("value");
    passRow.setOnClickListener(v -> showEditDialog("Password", password, true, value -> {
      password = value;
      updateViews();
    }));
    // The password row is added inside a wrapper with the eye button. The username row is added
    // directly.
    form.addView(createPasswordRow());

    error = createTextView(28, accentColor, false);
    error.setVisibility(View.GONE);
    error.setPadding((int) (28 * scale), (int) (20 * scale), (int) (28 * scale), 0);
    error.setLineSpacing((int) (6 * scale), 1);
    form.addView(error);

    savedBox = new LinearLayout(this);
    savedBox.setOrientation(LinearLayout.VERTICAL);
    form.addView(savedBox);

    var scrollView = new ScrollView(this);
    scrollView.setFillViewport(true);
    scrollView.setVerticalScrollBarEnabled(false);
    scrollView.addView(form);
    root.addView(scrollView, new LinearLayout.LayoutParams((int) (675 * scale), -1));

    var divider = new View(this);
    divider.setBackgroundColor(0xFF2A2321);
    root.addView(divider, new LinearLayout.LayoutParams((int) (2 * scale), -1));

    var actionCol = new FrameLayout(this);
    actions = new LinearLayout(this);
    actions.setOrientation(LinearLayout.VERTICAL);
    actions.setPadding((int) (24 * scale), (int) (300 * scale), (int) (24 * scale), 0);

    var signIn = createActionRow("Avanti", true);
    signIn.setOnClickListener(v -> attemptLogin());
    signInRow = signIn;

    // The sign-in row is stored in signInRow so updateViews can enable or dim it.
    actions.addView(signInRow);

    var back = createActionRow("Indietro", false);
    // When adding an account, this behaves like Back. Otherwise it returns to the splash, which is
    // reachable only from here and onBackPressed.
    back.setOnClickListener(v -> {
      if (addingAccount) onBackPressed();
      else showWelcome(true);
    });
    actions.addView(back);
    actionCol.addView(actions, new FrameLayout.LayoutParams(-1, -2));

    spinner = new ProgressBar(this);
    spinner.setVisibility(View.GONE);
    spinner.setIndeterminateTintList(ColorStateList.valueOf(accentColor));
    int spinnerSize = (int) (80 * scale);
    // The spinner sits centred in the same FrameLayout as the actions, so hiding the actions
    // during login leaves only the spinner visible.
    actionCol.addView(spinner, new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
    root.addView(actionCol, new LinearLayout.LayoutParams(0, -1, 1f));

    return root;
  }

  /**
   * Round icon button whose click passes the clicked view to the given consumer. The caller
   * decides what the toggle changes.
   */
  public final ImageView createEyeButton(Consumer<View> paint) {
    var eye = new ImageView(this);
    eye.setImageResource(R.drawable.ic_mate_eye);
    eye.setContentDescription("Mostra password");
    eye.setFocusable(true);
    eye.setClickable(true);
    int pad = (int) (22 * scale);
    eye.setPadding(pad, pad, pad, pad);
    eye.setImageTintList(new ColorStateList(
        new int[][]{new int[]{android.R.attr.state_focused}, new int[]{}},
        new int[]{0xFF000000, 0xFFFFFFFF}));

    var eyeBg = new StateListDrawable();
    var focus = new GradientDrawable();
    focus.setShape(GradientDrawable.OVAL);
    focus.setColor(0xFFF2F0EF);
    eyeBg.addState(new int[]{android.R.attr.state_focused}, focus);
    var idle = new GradientDrawable();
    idle.setShape(GradientDrawable.OVAL);
    idle.setColor(0x33FFFFFF);
    eyeBg.addState(new int[]{}, idle);
    eye.setBackground(eyeBg);

    eye.setOnClickListener(v -> paint.accept(v));
    return eye;
  }

  /**
   * Text size is in raw pixels scaled by scale, so the size arguments are design pixels, not sp.
   */
  public final TextView createTextView(float size, int color, boolean light) {
    var view = new TextView(this);
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
    view.setTextColor(color);
    view.setTypeface(Typeface.create(light ? "sans-serif-light" : "sans-serif", Typeface.NORMAL));
    // Removing font padding keeps the rows' pixel padding and line spacing exactly as scaled.
    view.setIncludeFontPadding(false);
    return view;
  }

  /**
   * Wraps passRow and the eye button in one horizontal row. Requires passRow to exist already and
   * to carry the LinearLayout parameters set by createFieldRow.
   */
  public final LinearLayout createPasswordRow() {
    var row = new LinearLayout(this);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    var lp = (LinearLayout.LayoutParams) passRow.getLayoutParams();
    var rowLp = new LinearLayout.LayoutParams(-1, -2);
    // The wrapper takes over the 16-pixel gap below passRow, because passRow gets fresh weighted
    // parameters when it is added below and would lose its own margin.
    rowLp.bottomMargin = lp.bottomMargin;
    row.setLayoutParams(rowLp);
    row.addView(passRow, new LinearLayout.LayoutParams(0, -2, 1f));
    // The eye flips passwordVisible, and updateViews then shows the real password or bullets and
    // swaps the eye icon.
    eyeButton = createEyeButton(v -> {
      passwordVisible = !passwordVisible;
      updateViews();
    });
    int size = (int) (88 * scale);
    var eyeLp = new LinearLayout.LayoutParams(size, size);
    eyeLp.leftMargin = (int) (16 * scale);
    row.addView(eyeButton, eyeLp);
    return row;
  }

  private View createWelcomeSplash() {
    var splash = new LinearLayout(this);
    splash.setOrientation(LinearLayout.VERTICAL);
    splash.setGravity(Gravity.CENTER);
    splash.setBackgroundColor(backgroundColor);
    // Being clickable makes the splash swallow touches, so taps cannot reach the form underneath
    // it.
    splash.setClickable(true);

    var logo = new ImageView(this);
    logo.setImageResource(R.drawable.ic_launcher);
    logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
    int logoSize = (int) (200 * scale);
    var logoLp = new LinearLayout.LayoutParams(logoSize, logoSize);
    logoLp.bottomMargin = (int) (48 * scale);
    splash.addView(logo, logoLp);

    var title = createTextView(52, 0xFFFFFFFF, false);
    title.setText("Benvenuto in Legend TV Mate");
    splash.addView(title, new LinearLayout.LayoutParams(-2, -2));

    var subtitle = createTextView(40, mutedColor, false);
    subtitle.setText("Accedi per iniziare");
    subtitle.setPadding(0, (int) (28 * scale), 0, (int) (80 * scale));
    splash.addView(subtitle, new LinearLayout.LayoutParams(-2, -2));

    var buttons = new LinearLayout(this);
    buttons.setOrientation(LinearLayout.HORIZONTAL);
    // Only hides the splash and releases focus to the form. No sign-in happens here.
    welcomeSignIn = createButton(this, "Accedi", () -> showWelcome(false));
    var signInLp = new LinearLayout.LayoutParams(-2, (int) (72 * scale));
    signInLp.rightMargin = (int) (32 * scale);
    buttons.addView(welcomeSignIn, signInLp);
    buttons.addView(createButton(this, "Esci", () -> AppUtil.exitApp(this)),
        new LinearLayout.LayoutParams(-2, (int) (72 * scale)));
    splash.addView(buttons, new LinearLayout.LayoutParams(-2, -2));

    welcomeView = splash;
    return splash;
  }

  /**
   * Phone layout stacking header, fields, error text, actions and saved accounts in one scrolling
   * column. Here the saved accounts come after the actions, whereas the wide layout puts them
   * inside the form.
   */
  private ViewGroup createMobileProfileForm() {
    var column = new LinearLayout(this);
    column.setOrientation(LinearLayout.VERTICAL);
    int pad = (int) (48 * scale);
    column.setPadding(pad, (int) (120 * scale), pad, (int) (80 * scale));

    var header = new LinearLayout(this);
    header.setOrientation(LinearLayout.HORIZONTAL);
    header.setGravity(Gravity.CENTER_VERTICAL);
    header.setPadding((int) (16 * scale), 0, 0, (int) (72 * scale));
    var logo = new ImageView(this);
    logo.setImageResource(R.drawable.ic_login);
    int logoSize = (int) (150 * scale);
    header.addView(logo, new LinearLayout.LayoutParams(logoSize, logoSize));
    var heading = createTextView(66, 0xFFFFFFFF, true);
    heading.setText(addingAccount ? "Aggiungi\nun account" : "I tuoi dati\ndi accesso");
    heading.setPadding((int) (40 * scale), 0, 0, 0);
    heading.setLineSpacing((int) (4 * scale), 1);
    header.addView(heading);
    column.addView(header);

    userRow = createFieldRow("Nome Utente", "Non inserito");
    userValue = (TextView) userRow.findViewWithTag("value");
    userRow.setOnClickListener(v -> showEditDialog("Nome Utente", username, false, value -> {
      username = value;
      updateViews();
    }));
    column.addView(userRow);

    passRow = createFieldRow("Password", "Non inserita");
    passValue = (TextView) passRow.findViewWithTag("value");
    passRow.setOnClickListener(v -> showEditDialog("Password", password, true, value -> {
      password = value;
      updateViews();
    }));
    column.addView(createPasswordRow());

    error = createTextView(34, accentColor, false);
    error.setVisibility(View.GONE);
    error.setPadding((int) (28 * scale), (int) (20 * scale), (int) (28 * scale), (int) (12 * scale));
    error.setLineSpacing((int) (6 * scale), 1);
    column.addView(error);

    var actionCol = new FrameLayout(this);
    actions = new LinearLayout(this);
    actions.setOrientation(LinearLayout.VERTICAL);
    actions.setPadding(0, (int) (40 * scale), 0, 0);

    var signIn = createActionRow("Avanti", true);
    signIn.setOnClickListener(v -> attemptLogin());
    // On phones the primary row always has the light fill, so it stands out without focus. Its
    // text is forced to black so it stays readable on that fill.
    var signInBg = new GradientDrawable();
    signInBg.setColor(0xFFF2F0EF);
    signInBg.setCornerRadius(8 * scale);
    signIn.setBackground(signInBg);
    for (int i = 0; i < signIn.getChildCount(); i++) {
      var child = signIn.getChildAt(i);
      // This replaces the focus-dependent text colours that createFieldRow and createActionRow
      // set, including the arrow's.
      if (child instanceof TextView text) {
        text.setTextColor(0xFF000000);
      }
    }
    signInRow = signIn;
    actions.addView(signInRow);

    var back = createActionRow("Indietro", false);
    back.setOnClickListener(v -> {
      if (addingAccount) onBackPressed();
      else showWelcome(true);
    });
    actions.addView(back);
    actionCol.addView(actions, new FrameLayout.LayoutParams(-1, -2));

    spinner = new ProgressBar(this);
    spinner.setVisibility(View.GONE);
    spinner.setIndeterminateTintList(ColorStateList.valueOf(accentColor));
    int spinnerSize = (int) (96 * scale);
    actionCol.addView(spinner, new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
    column.addView(actionCol);

    savedBox = new LinearLayout(this);
    savedBox.setOrientation(LinearLayout.VERTICAL);
    column.addView(savedBox);

    var scrollView = new ScrollView(this);
    scrollView.setBackgroundColor(backgroundColor);
    scrollView.setFillViewport(true);
    scrollView.addView(column);
    return scrollView;
  }

  /**
   * Builds a focusable row with a title and an optional subtitle. The row has a light rounded fill
   * only while focused.
   */
  public final LinearLayout createFieldRow(String label, String value) {
    var bg = new StateListDrawable();
    var focus = MediaUtils.createRoundBox(0xFFF2F0EF);
    focus.setCornerRadius(8 * scale);
    bg.addState(new int[]{android.R.attr.state_focused}, focus);
    var idle = new GradientDrawable();
    idle.setColor(0);
    // The unfocused state is fully transparent, so rows blend into whatever lies behind them.
    bg.addState(new int[]{}, idle);

    var textColor = new ColorStateList(
        new int[][]{new int[]{android.R.attr.state_focused}, new int[]{}},
        new int[]{0xFF000000, 0xFFFFFFFF});
    var subColor = new ColorStateList(
        new int[][]{new int[]{android.R.attr.state_focused}, new int[]{}},
        new int[]{0xFF4A4240, mutedColor});

    var row = new LinearLayout(this);
    row.setOrientation(LinearLayout.VERTICAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.setBackground(bg);
    row.setFocusable(true);
    row.setClickable(true);
    row.setMinimumHeight((int) (88 * scale));
    row.setPadding((int) (28 * scale), (int) (14 * scale), (int) (28 * scale), (int) (14 * scale));

    var title = createTextView(34, 0xFFFFFFFF, false);
    title.setText(label);
    title.setTextColor(textColor);
    // Duplicating the parent's state lets the child texts switch to their focused colours whenever
    // the row itself gains focus.
    title.setDuplicateParentStateEnabled(true);
    title.setSingleLine(true);
    row.addView(title);
    // With a null value no subtitle is added, so findViewWithTag("value") on such a row finds
    // nothing. Action rows are built this way.
    if (value != null) {
      var sub = createTextView(26, mutedColor, false);
      sub.setText(value);
      sub.setTextColor(subColor);
      sub.setDuplicateParentStateEnabled(true);
      sub.setSingleLine(true);
      sub.setPadding(0, (int) (8 * scale), 0, 0);
      sub.setTag("value");
      row.addView(sub);
    }
    var rowLp = new LinearLayout.LayoutParams(-1, -2);
    rowLp.bottomMargin = (int) (16 * scale);
    row.setLayoutParams(rowLp);
    return row;
  }

  /**
   * Reuses a field row without subtitle and lays it out horizontally, so a trailing arrow can sit
   * to the right of the title.
   */
  public final LinearLayout createActionRow(String label, boolean primary) {
    var row = createFieldRow(label, null);
    row.setOrientation(LinearLayout.HORIZONTAL);
    // The title takes the free width of the row.
    var title = row.getChildAt(0);
    var titleLp = new LinearLayout.LayoutParams(0, -2, 1f);
    title.setLayoutParams(titleLp);
    if (primary) {
      // Forward arrow (▶) on the primary row only.
      var arrow = createTextView(30, 0xFFFFFFFF, false);
      arrow.setText("▶");
      arrow.setTextColor(new ColorStateList(
          new int[][]{new int[]{android.R.attr.state_focused}, new int[]{}},
          new int[]{0xFF000000, 0xFFFFFFFF}));
      arrow.setDuplicateParentStateEnabled(true);
      row.addView(arrow);
    }
    return row;
  }

  /**
   * Edits one value in an alert dialog. The trimmed text goes to save when OK or the keyboard's
   * Done or Go action is used, while Annulla closes the dialog without saving.
   */
  public final void showEditDialog(String title, String current, boolean password, Consumer<String> save) {
    var input = new EditText(this);
    input.setText(current);
    input.setSelection(input.getText().length());
    input.setSingleLine(true);
    input.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    // The dialog starts masked only for a password field while the screen is hiding the password.
    // Otherwise the text is visible, with suggestions turned off.
    input.setInputType(password && !passwordVisible
        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    var row = new LinearLayout(this);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    int pad = (int) (40 * scale);
    row.setPadding(pad, (int) (20 * scale), pad, 0);
    row.addView(input, new LinearLayout.LayoutParams(0, -2, 1f));
    if (password) {
      // This eye toggles only this dialog's input between the two exact type values set above,
      // without changing passwordVisible.
      var eye = createEyeButton(v -> {
        input.setInputType(input.getInputType() == (InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD)
            ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Moves the cursor back to the end after the input type changes.
        input.setSelection(input.getText().length());
      });
      // The icon is set once from passwordVisible, so it does not change when this dialog's eye is
      // pressed.
      eye.setImageResource(passwordVisible ? R.drawable.ic_mate_eye_off : R.drawable.ic_mate_eye);
      int size = (int) (88 * scale);
      var lp = new LinearLayout.LayoutParams(size, size);
      lp.leftMargin = (int) (16 * scale);
      row.addView(eye, lp);
    }
    var builder = new AlertDialog.Builder(this,
        android.R.style.Theme_DeviceDefault_Dialog_Alert).setTitle(title).setView(
        row).setPositiveButton("OK", (button,
        which) -> save.accept(input.getText().toString().trim())).setNegativeButton("Annulla", null);
    final AlertDialog dialog = builder.create();
    // Saves and dismisses on the keyboard action, so the user does not have to move to the OK
    // button. Returning true marks the action as handled.
    input.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
        save.accept(input.getText().toString().trim());
        dialog.dismiss();
        return true;
      }
      return false;
    });
    var window = dialog.getWindow();
    if (window != null) {
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    // Focusing the input and forcing the keyboard once the dialog is shown opens it straight into
    // typing.
    dialog.setOnShowListener(d -> {
      input.requestFocus();
      var imm = (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) imm.showSoftInput(input, android.view.inputmethod.InputMethodManager.SHOW_FORCED);
    });
    dialog.show();
  }

  /**
   * Redraws every state-dependent view from the fields. Must run after a layout has assigned
   * userValue, passValue, signInRow and savedBox, and again after each change to the credentials,
   * passwordVisible or the saved accounts.
   */
  public final void updateViews() {
    userValue.setText(username.length() == 0 ? "Non inserito" : username);
    String shownPassword;
    if (password.length() == 0) {
      shownPassword = "Non inserita";
    } else if (passwordVisible) {
      shownPassword = password;
    } else {
      // Masked with at most 16 bullets.
      char[] bullets = new char[Math.min(password.length(), 16)];
      Arrays.fill(bullets, '•');
      shownPassword = new String(bullets);
    }
    passValue.setText(shownPassword);
    if (eyeButton != null) {
      eyeButton.setImageResource(
          passwordVisible ? R.drawable.ic_mate_eye_off : R.drawable.ic_mate_eye);
      eyeButton.setContentDescription(passwordVisible ? "Nascondi password" : "Mostra password");
    }
    var canSignIn = username.length() > 0 && password.length() > 0;
    // Disabling the row blocks its click, and the 0.4 alpha shows that both values are still
    // needed.
    signInRow.setEnabled(canSignIn);
    signInRow.setAlpha(canSignIn ? 1f : 0.4f);
    // The saved list is rebuilt from scratch each time, so deleting an account followed by
    // updateViews drops its row.
    savedBox.removeAllViews();
    var saved = AppUtil.loadSavedAccounts();
    var items = new ArrayList<SavedAccount>();
    for (var account : saved) {
      if (!addingAccount || !StringsKt.equals(account.username, AppCore.prefs.getString("username", null), true)) items.add(
          account);
    }
    // With no accounts to list, neither the "Account salvati" heading nor any rows are added.
    if (items.isEmpty()) return;
    var title = createTextView(28, accentColor, false);
    title.setText("Account salvati");
    title.setPadding((int) (28 * scale), (int) (36 * scale), 0, (int) (12 * scale));
    savedBox.addView(title);
    for (var account : items) {
      var row = createFieldRow("👤  " + account.username,
          "tv".equals(AppCore.prefs.getString("device_mode", null)) ? "OK per entrare · tieni premuto OK per eliminare"
              : "Tocca per entrare · tieni premuto per eliminare");
      // Choosing an account copies its credentials into the form and signs in at once.
      row.setOnClickListener(v -> {
        username = account.username;
        password = account.password;
        updateViews();
        attemptLogin();
      });
      // A long press deletes the account and rebuilds the list. Returning true stops the press
      // from also counting as a click.
      row.setOnLongClickListener(v -> {
        AppUtil.removeSavedAccount(this, account);
        updateViews();
        return true;
      });
      savedBox.addView(row);
    }
  }

  public final void showWelcome(boolean show) {
    welcomeView.setVisibility(show ? View.VISIBLE : View.GONE);
    // While the splash covers the form, form rows cannot take focus, so D-pad navigation cannot
    // reach the hidden fields.
    formView.setDescendantFocusability(show ? ViewGroup.FOCUS_BLOCK_DESCENDANTS
        : ViewGroup.FOCUS_AFTER_DESCENDANTS);
    var focus = show ? welcomeSignIn : (View) userRow;
    focus.requestFocus();
  }

  public final void showError(String message) {
    error.setText(message);
    error.setVisibility(View.VISIBLE);
  }

  /**
   * Signs in with the current credentials. Empty fields only show an error. Otherwise the sign-in
   * starts in the background, with the spinner shown.
   */
  public final void attemptLogin() {
    if (loggingIn) return;
    if (username.length() == 0 || password.length() == 0) {
      showError("Inserisci sia il nome utente che la password.");
      return;
    }
    loggingIn = true;
    error.setVisibility(View.GONE);
    // INVISIBLE rather than GONE keeps the action column's height, so the centred spinner shows in
    // the space the rows took.
    actions.setVisibility(View.INVISIBLE);
    spinner.setVisibility(View.VISIBLE);
    // The values are copied before submitting, so later edits to the fields do not change the
    // credentials passed to the loader.
    String user = username;
    String pass = password;
    BackgroundRunner.submit(this, new JsonTsvLoader(this, user, pass, 2), new LoginCallbacks(this, 2));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Any previous unknown-sources prompt is dismissed before a new one is shown, so resuming
    // repeatedly does not stack prompts. No prompt is shown while the activity is finishing.
    AppUtil.dismissUnknownSourcesPrompt(this);
    if (!isFinishing()) AppUtil.promptUnknownSources(this);
  }
}
