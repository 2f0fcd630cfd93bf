/*
 * Builds and fills the player's information overlay: a header with title and clock, channel-step
 * and play controls, a logo with channel number and name, the current and next programme with a
 * progress bar, and favourite, fit and optional picture-in-picture buttons. The constructor
 * creates the views and sizes them from a screen scale factor. buildControls then places the views
 * into the root, which starts hidden, and wires clicks to the given OverlayActions, so it must run
 * once to attach them. bindChannel resets everything for a newly chosen channel, and bindPrograms
 * then fills the programme texts. Both set progress, a percentage that updateProgressWidth turns
 * into the fill width.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import app.util.AppCore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.player.dispatch.WrappedAction;
import app.util.AppUtil;
import kotlin.jvm.functions.Function0;
import m2.a_2;
import kotlin.text.StringsKt;
import tv.legend.tv.R;

/** Overlay informativo del player: nome canale, programma in onda, a seguire, progresso. */
public final class PlayerOverlay {
    public final Activity activity;
    /**
     * Sizes are designed for a 1920-pixel long side and are multiplied by this factor. A 1920x1080
     * screen gives 1.0 and a 1280x720 screen gives about 0.667. Using the larger side makes the
     * factor the same in either orientation.
     */
    public final float scale;
    public final FrameLayout root;

    public final ImageView logo;
    public final TextView channelNumber;
    public final TextView channelName;
    public final TextView initialsText;
    public final TextView titleText;
    public final TextView statusText;
    public final TextView timeRangeText;
    public final TextView nextText;
    public final View progressFill;
    public final FrameLayout progressTrack;
    public final TextView hintText;
    public final TextView timeText;
    public final ImageView playButton;
    public final ImageView favoriteButton;
    public final int accentColor = 0xFFFF8C00;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);
    public final DeferredViewTask updater;
    /**
     * Percentage from 0 to 100 of the current programme elapsed. bindChannel sets it to 0 and
     * bindPrograms computes it.
     */
    public int progress;

    /**
     * Views are created here but not attached to any parent. buildControls adds them to root, and
     * a second call would try to add views that already have a parent, which Android rejects.
     */
    public PlayerOverlay(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        scale = Math.max(metrics.widthPixels, metrics.heightPixels) / 1920f;

        root = new FrameLayout(activity);
        root.setVisibility(View.GONE);

        // Sizes passed to createText are pixels at scale 1.0. For example 36 becomes 24 px at
        // scale 0.667.
        titleText = createText(36f, Color.WHITE, true);
        timeText = createText(34f, Color.WHITE, false);
        channelNumber = createText(40f, accentColor, true);
        channelName = createText(40f, Color.WHITE, true);

        logo = new ImageView(activity);
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        initialsText = createText(44f, accentColor, true);
        initialsText.setGravity(Gravity.CENTER);
        statusText = createText(34f, Color.WHITE, false);
        timeRangeText = createText(28f, 0xFFB4ABA7, false);
        nextText = createText(28f, 0xFFB4ABA7, false);

        progressFill = new View(activity);
        progressFill.setBackground(createBackground(3, accentColor));
        progressTrack = new FrameLayout(activity);
        progressTrack.setBackground(createBackground(3, 0x66FFFFFF));
        playButton = new ImageView(activity);
        favoriteButton = new ImageView(activity);

        hintText = createText(30f, Color.WHITE, false);
        hintText.setBackground(createBackground(8, 0xCC000000));
        // Padding is scaled the same way as text, for example 28 x 14 px at scale 1.0.
        int horizontal = (int) (28 * scale);
        int vertical = (int) (14 * scale);
        hintText.setPadding(horizontal, vertical, horizontal, vertical);
        hintText.setVisibility(View.GONE);
        updater = new DeferredViewTask(4, this);
    }

    /** Costruisce i controlli in overlay: intestazione, comandi centrali, info canale e azioni. */
    public final void buildControls(final OverlayActions providers) {
        Activity context = activity;
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        // The extra bottom padding lets the top-to-bottom gradient fade out below the title row.
        top.setPadding((int) (32 * scale), (int) (24 * scale), (int) (56 * scale), (int) (80 * scale));
        top.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xCC000000, 0}));

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ic_mate_back);
        back.setColorFilter(Color.WHITE);
        int inset = (int) (20 * scale);
        int size96 = (int) (96 * scale);
        back.setPadding(inset, inset, inset, inset);
        back.setClickable(true);
        // The back and play buttons both use OwnerClickListener with the same providers and differ
        // only by the index, 0 here and 1 for play.
        back.setOnClickListener(new OwnerClickListener(providers, 0));
        top.addView(back, new LinearLayout.LayoutParams(size96, size96));
        LinearLayout.LayoutParams title = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        int smallGap = (int) (16 * scale);
        title.leftMargin = smallGap;
        top.addView(titleText, title);
        top.addView(timeText);
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER);

        // The minus and plus buttons use ChannelStepAction with index 0 and 1, and sit on either
        // side of the play button.
        ImageView minus = createIconButton(R.drawable.ic_mate_down, 120f, new ChannelStepAction(providers, 0));
        int size120 = (int) (120 * scale);
        controls.addView(minus, new LinearLayout.LayoutParams(size120, size120));

        ImageView play = playButton;
        play.setColorFilter(Color.WHITE);
        int playPad = (int) (40 * scale);
        play.setPadding(playPad, playPad, playPad, playPad);
        GradientDrawable playBackground = new GradientDrawable();
        playBackground.setShape(GradientDrawable.OVAL);
        playBackground.setColor(0x80000000);
        play.setBackground(playBackground);
        play.setClickable(true);
        play.setOnClickListener(new OwnerClickListener(providers, 1));
        int size168 = (int) (168 * scale);
        LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(size168, size168);
        // Margins of 96 scaled pixels on both sides separate the play button from the two step
        // buttons.
        parameters.leftMargin = size96;
        parameters.rightMargin = size96;
        controls.addView(play, parameters);

        ImageView plus = createIconButton(R.drawable.ic_mate_up, 120f, new ChannelStepAction(providers, 1));
        controls.addView(plus, new LinearLayout.LayoutParams(size120, size120));
        FrameLayout.LayoutParams transport = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // In a FrameLayout a centered child is moved up by its bottom margin, so this lifts the
        // controls 60 scaled pixels above the true center.
        transport.bottomMargin = (int) (60 * scale);
        root.addView(controls, transport);

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.HORIZONTAL);
        info.setGravity(Gravity.BOTTOM);
        info.setPadding((int) (56 * scale), size120, (int) (56 * scale), (int) (48 * scale));
        info.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xF0000000, 0xB0000000, 0}));

        FrameLayout logoHolder = new FrameLayout(context);
        logoHolder.setBackground(createBackground(8, 0xFF2B2523));
        // The initials fill the holder first, and the logo is added after them, so it draws on top
        // of them. When bindChannel clears the logo, the initials show through.
        logoHolder.addView(initialsText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int logoPad = (int) (12 * scale);
        logoParams.setMargins(logoPad, logoPad, logoPad, logoPad);
        logoHolder.addView(logo, logoParams);
        // The 200x150 holder matches the size bindChannel passes to ImageLoader.loadInto.
        info.addView(logoHolder, new LinearLayout.LayoutParams((int) (200 * scale), (int) (150 * scale)));

        LinearLayout text = new LinearLayout(context);
        text.setOrientation(LinearLayout.VERTICAL);
        text.setPadding((int) (36 * scale), 0, (int) (36 * scale), 0);

        LinearLayout channelRow = new LinearLayout(context);
        channelRow.setOrientation(LinearLayout.HORIZONTAL);
        channelRow.addView(channelNumber);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.leftMargin = inset;
        channelRow.addView(channelName, nameParams);
        text.addView(channelRow);

        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusParams.topMargin = smallGap;
        text.addView(statusText, statusParams);

        LinearLayout progressRow = new LinearLayout(context);
        progressRow.setOrientation(LinearLayout.HORIZONTAL);
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        progressRow.addView(timeRangeText);
        // The fill starts at zero width and grows only through updateProgressWidth.
        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        progressTrack.addView(progressFill, fillParams);
        LinearLayout.LayoutParams trackParams = new LinearLayout.LayoutParams((int) (360 * scale), (int) (6 * scale));
        trackParams.leftMargin = (int) (24 * scale);
        progressRow.addView(progressTrack, trackParams);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = (int) (14 * scale);
        text.addView(progressRow, rowParams);

        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nextParams.topMargin = logoPad;
        text.addView(nextText, nextParams);
        info.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        ImageView favorite = favoriteButton;
        favorite.setColorFilter(Color.WHITE);
        int actionPad = (int) (24 * scale);
        favorite.setPadding(actionPad, actionPad, actionPad, actionPad);
        GradientDrawable actionBackground = new GradientDrawable();
        actionBackground.setShape(GradientDrawable.OVAL);
        actionBackground.setColor(0x80000000);
        favorite.setBackground(actionBackground);
        favorite.setClickable(true);
        // The favourite button gets PayloadClickHandler with the providers, this overlay and index
        // 5. bindChannel sets its star icon and tint.
        favorite.setOnClickListener(new PayloadClickHandler(providers, this, 5));
        actions.addView(favorite, new LinearLayout.LayoutParams(size96, size96));
        // Modalità di adattamento salvata in "player.fit", altrimenti CONTAIN.
        FitMode saved = null;
        // The saved key is compared with each FitMode key in turn. The first match wins.
        for (FitMode mode : FitMode.values()) {
            SharedPreferences prefs = AppCore.prefs;
            if (prefs == null) {
                a_2.b("prefs");
                throw null;
            }
            // When "player.fit" is unset the lookup returns null, equals is false for every mode,
            // and the fallback below picks CONTAIN.
            if (mode.key.equals(prefs.getString("player.fit", null))) {
                saved = mode;
                break;
            }
        }
        if (saved == null) saved = FitMode.CONTAIN;
        // The icon shows the saved mode. The click listener createIconButton attaches is replaced
        // on the next line, so clicks on this button go to DetailItemClickListener.
        ImageView fit = createIconButton(saved.iconRes, 96f, new SettingsAction(21));
        fit.setOnClickListener(new DetailItemClickListener(this, providers, fit, 1));
        LinearLayout.LayoutParams fitParams = new LinearLayout.LayoutParams(size96, size96);
        fitParams.leftMargin = actionPad;
        actions.addView(fit, fitParams);
        Function0 pip = providers.pip;
        // The picture-in-picture button exists only when the overlay actions hold a pip
        // action.
        if (pip != null) {
            ImageView pipAction = createIconButton(R.drawable.ic_mate_pip, 96f, new WrappedAction(5, pip));
            LinearLayout.LayoutParams pipParams = new LinearLayout.LayoutParams(size96, size96);
            pipParams.leftMargin = actionPad;
            actions.addView(pipAction, pipParams);
        }
        info.addView(actions);
        root.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        hintParams.topMargin = (int) (160 * scale);
        // The hint is added last, so it draws above every other child of root.
        root.addView(hintText, hintParams);
        // Before layout the track width is 0, so any fill width computed then is 0. This listener
        // is registered to react when the track's layout changes.
        progressTrack.addOnLayoutChangeListener(new LayoutChangeListener(1, this));
    }

    /**
     * Builds a single-line label that ends in an ellipsis when too long. The size is in raw pixels
     * times scale, and emphasis switches to the medium sans-serif face.
     */
    public final TextView createText(float size, int color, boolean emphasis) {
        TextView view = new TextView(activity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
        view.setTextColor(color);
        view.setIncludeFontPadding(false);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        if (emphasis) {
            view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        return view;
    }

    /**
     * Sets the fill to progress percent of the track width with integer division. A 360 px track
     * at 45 gives 162 px. It returns early when the fill has no layout params yet, which is the
     * case before buildControls adds it to the track.
     */
    public final void updateProgressWidth() {
        View fill = progressFill;
        ViewGroup.LayoutParams layoutParams = fill.getLayoutParams();
        if (layoutParams == null) return;
        layoutParams.width = progressTrack.getWidth() * progress / 100;
        fill.setLayoutParams(layoutParams);
    }

    /**
     * Only the corner radius is scaled. The box itself comes from MediaUtils.createRoundBox with
     * the given color.
     */
    public final GradientDrawable createBackground(float radius, int color) {
        GradientDrawable drawable = MediaUtils.createRoundBox(color);
        drawable.setCornerRadius(radius * scale);
        return drawable;
    }

    /**
     * Builds a round, semi-transparent, white-tinted icon button whose click runs onClick. The
     * padding is 24% of the scaled size: 120 at scale 1.0 gives 28 px.
     */
    public final ImageView createIconButton(int icon, float dp, Function0 onClick) {
        ImageView view = new ImageView(activity);
        view.setImageResource(icon);
        view.setColorFilter(Color.WHITE);
        int padding = (int) (dp * 0.24f * scale);
        view.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x80000000);
        view.setBackground(background);
        view.setClickable(true);
        view.setOnClickListener(new CallbackClickListener(onClick, 0));
        return view;
    }

    /**
     * Resets the overlay for a newly chosen channel. It sets the texts, logo or initials,
     * favourite star and clock, and clears the programme fields and progress until bindPrograms
     * supplies them. The clock text is updated only here.
     */
    public final void bindChannel(Channel channel, int position, boolean favourite) {
        String name = channel.name;
        titleText.setText(name);
        channelNumber.setText(String.valueOf(position));
        channelName.setText(name);
        // A name shorter than two characters is used whole, so "rai 1" gives "RA" and "x" gives
        // "X".
        String initials = StringsKt.take(name, 2).toUpperCase(Locale.ROOT);
        initialsText.setText(initials);
        // A null or blank logo clears the image so the initials behind it show.
        if (channel.logo != null && !StringsKt.isBlank(channel.logo)) {
            ImageLoader.loadInto(channel.logo, logo, 0, 200, 150);
        } else {
            logo.setImageDrawable(null);
        }
        statusText.setText("Caricamento…");
        timeRangeText.setText("");
        nextText.setText("");
        progress = 0;
        updateProgressWidth();
        favoriteButton.setImageResource(favourite ? R.drawable.ic_star : R.drawable.ic_star_border);
        favoriteButton.setColorFilter(favourite ? accentColor : Color.WHITE);
        Date now = new Date();
        timeText.setText(timeFormat.format(now));
    }

    public final void bindPrograms(Programme current, Programme next) {
        // With no current programme, or one without a title, the status shows a fixed "no
        // information" text.
        statusText.setText(current != null && current.title != null ? current.title : "Nessuna informazione");
        String range = current != null ? timeFormat.format(new Date(current.start))
                + " – " + timeFormat.format(new Date(current.stop)) : "";
        timeRangeText.setText(range);
        nextText.setText(next != null ? "A seguire  " + timeFormat.format(new Date(next.start))
                + "  " + next.title : "");
        // Avanzamento del programma in onda, in percentuale.
        long elapsed;
        int position;
        // A null current programme gives 0 and hides the track instead of showing a bar.
        if (current != null) {
            elapsed = System.currentTimeMillis();
            long start = current.start;
            elapsed -= start;
            long duration = current.stop - start;
            // A stop at or before the start would give a zero or negative duration. Forcing it to
            // 1 avoids division by zero, and the clamp then pins the result to 0 or 100.
            if (duration < 1) {
                duration = 1;
            }
            // For a programme from 20:00 to 21:00 viewed at 20:15: 900000 * 100 / 3600000 = 25.
            // Before the start the value is negative and clamps to 0, and after the stop it
            // exceeds 100 and clamps to 100.
            position = (int) (elapsed * 100 / duration);
            position = AppUtil.clampInt(position, 0, 100);
        } else {
            position = 0;
        }
        progress = position;
        progressTrack.setVisibility(current == null ? View.GONE : View.VISIBLE);
        updateProgressWidth();
    }

}
