/*
 * Builds in code a vertical panel that offers the next episode, with a countdown line and two
 * buttons, and drives its show/hide cycle. The panel starts hidden and is never attached by this
 * class, so the caller must add container to its own layout. show fills in the texts, makes the
 * panel visible, focuses the play button and schedules hideRunnable one second later. hide acts
 * only while the panel is visible: it cancels that runnable, hides the panel and invokes exactly
 * one of onPlay or onCancel.
 */
package app.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class NextEpisodeOverlay {

    public final LinearLayout container;
    public final TextView titleText;

    public final TextView subtitleText;
    public final TextView playNowButton;
    public final TextView cancelButton;
    /**
     * Display density used to turn dp values into pixels; every conversion truncates to an int.
     */
    public final float density;
    public final Activity activity;
    public final NextEpisodeAction onPlay;
    public final NextEpisodeAction onCancel;

    /**
     * The same instance is used for postDelayed and removeCallbacks, which is what lets a pending
     * tick be cancelled.
     */
    public final PeriodicTask hideRunnable;

    /**
     * Seconds remaining, set by show.
     */
    public int countdown;
    public boolean pendingIsNext;

    public NextEpisodeOverlay(Activity activity, NextEpisodeAction onPlay, NextEpisodeAction onCancel) {
        this.activity = activity;
        this.onPlay = onPlay;
        this.onCancel = onCancel;
        this.density = activity.getResources().getDisplayMetrics().density;
        this.container = new LinearLayout(activity);
        this.container.setOrientation(1);
        this.container.setVisibility(8);
        // Pixel sizes truncate. At density 1.5, 20 dp gives 30 px and 24 dp gives 36 px; at 1.33,
        // 20 dp gives 26.6, which becomes 26 px.
        int dpAsPixels = (int) (20 * this.density);
        int dpAsPixels2 = (int) (24 * this.density);
        this.container.setPadding(dpAsPixels2, dpAsPixels, dpAsPixels2, dpAsPixels);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-265607644);
        // dpAsPixels2 is reused: after the 24 dp padding it holds 12 dp, which serves both as the
        // corner radius and as the cancel button's left margin.
        dpAsPixels2 = (int) (12 * this.density);
        gradientDrawable.setCornerRadius((float) dpAsPixels2);
        this.container.setBackground(gradientDrawable);
        this.titleText = createLabel(18.0f, -1, true);
        this.subtitleText = createLabel(14.0f, -29696, false);
        // The play and cancel buttons differ only in their label and in the index, 0 or 1, given
        // to NextEpisodeChoice.
        this.playNowButton = createButton("Riproduci ora", new NextEpisodeChoice(this, 0));
        this.cancelButton = createButton("Annulla", new NextEpisodeChoice(this, 1));

        this.pendingIsNext = true;
        this.hideRunnable = new PeriodicTask(3, this);

        // The fixed heading is added first, so the vertical order is heading, title, subtitle,
        // then the button row.
        android.widget.TextView titleLabel = createLabel(13.0f, -4936793, false);
        titleLabel.setText("Prossimo episodio");
        this.container.addView(titleLabel);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.topMargin = (int) (6 * this.density);
        this.container.addView(this.titleText, titleParams);

        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-2, -2);
        subtitleParams.topMargin = (int) (4 * this.density);
        this.container.addView(this.subtitleText, subtitleParams);

        android.widget.LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(0);
        buttonRow.addView(this.playNowButton);

        // The cancel button gets its own params, with the same 44 dp height plus a left gap. The
        // play button keeps the params set in createButton.
        android.widget.LinearLayout.LayoutParams cancelParams = new android.widget.LinearLayout.LayoutParams(-2, (int) (44 * this.density));
        cancelParams.leftMargin = dpAsPixels2;
        buttonRow.addView(this.cancelButton, cancelParams);

        android.widget.LinearLayout.LayoutParams rowParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        rowParams.topMargin = (int) (16 * this.density);
        this.container.addView(buttonRow, rowParams);
    }

    /**
     * Creates a focusable, clickable button whose text colour and background switch on focus, and
     * wires its clicks to action through CallbackClickListener.
     */
    public final TextView createButton(String text, Function0 action) {
        TextView btn = new TextView(this.activity);

        btn.setText(text);
        btn.setTextSize(2, 15.0f);
        btn.setGravity(17);
        btn.setFocusable(true);
        btn.setClickable(true);
        // A 22 dp corner radius is half of the 44 dp button height, which gives fully rounded
        // ends.
        final int r2 = (int) (22*this.density);

        // Padding orizzontale
        int pad = (int) (20 * this.density);
        btn.setPadding(pad, 0, pad, 0);

        // Colori testo: focus nero / normale bianco
        int[][] states = new int[][] {
                new int[] { 16842908 /* state_focused */ },
                new int[] {}
        };
        // Order matters here: ColorStateList picks the first matching state set and the empty set
        // matches everything, so the focused entry must come first.
        int[] colors = new int[] { -16777216, -1 };
        btn.setTextColor(new ColorStateList(states, colors));

        // Drawable selector
        StateListDrawable selector = new StateListDrawable();

        // Stato focused → chiaro pieno
        int[] focusedState = new int[] { 16842908 };

        GradientDrawable focusedBg = MediaUtils.createRoundBox(0xfff2f0ef);
        focusedBg.setCornerRadius(r2);
        // Likewise, the focused state is added to the StateListDrawable before the catch-all empty
        // state; the other way round, focus would never change the background.
        selector.addState(focusedState, focusedBg);

        // Stato normale → bianco semitrasparente
        int[] normalState = new int[] {};

        GradientDrawable normalBg = new GradientDrawable();
        normalBg.setColor(0x33ffffff);
        normalBg.setCornerRadius(r2);
        selector.addState(normalState, normalBg);

        btn.setBackground(selector);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, (int) (44 * this.density));

        btn.setLayoutParams(params);
        btn.setOnClickListener(new CallbackClickListener(action, 1));

        return btn;
    }

    /**
     * Shows the panel with the next episode's title and counts down from seconds; at 0
     * hideRunnable plays it (hide(true)).
     */
    public final void show(String title, int seconds) {
        this.titleText.setText(title);
        this.countdown = seconds;
        // The subtitle shows the starting value, so show(title, 10) displays "Tra 10 s".
        this.subtitleText.setText("Tra " + seconds + " s");
        View view = this.container;
        view.setVisibility(View.VISIBLE);
        this.playNowButton.requestFocus();
        // Removing any pending hideRunnable before posting keeps a repeated show from running two
        // ticks at once. The first tick arrives after 1000 ms.
        view.removeCallbacks(this.hideRunnable);
        view.postDelayed(this.hideRunnable, 1000);
    }

    public final void hide(boolean goNext) {
        View view = this.container;
        // The visibility check makes repeated calls harmless: a second hide, or a hide while the
        // panel is already hidden, neither hides again nor fires onPlay or onCancel a second time.
        if (view.getVisibility() == View.VISIBLE) {
            view.removeCallbacks(this.hideRunnable);
            view.setVisibility(View.GONE);
            (goNext ? this.onPlay : this.onCancel).invoke();
        }
    }

    /**
     * Text size is given in sp (unit 2), so it follows the user's font scale. Labels show at most
     * two lines and end with an ellipsis, and bold is rendered with the sans-serif-medium family
     * at normal style.
     */
    public final TextView createLabel(float sp, int color, boolean bold) {
        TextView tv = new TextView(this.activity);
        tv.setTextSize(2, sp);
        tv.setTextColor(color);
        if (bold) {
            tv.setTypeface(Typeface.create("sans-serif-medium", 0));
        }
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }
}
