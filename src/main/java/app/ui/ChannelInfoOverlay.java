/*
 * Builds a hidden overlay view tree in the constructor, pinned to the bottom-start corner of
 * whatever parent it is later added to. The tree has a rounded box with a number text and a logo
 * image drawn over it. Beside the box is a column with three parts: a name-and-time row, a title
 * line, and a row holding start text, a progress bar and end text. Every size is a base number
 * times scale, cut to whole pixels. The views are public final fields to be filled in, and overlay
 * is not attached to any parent here. hide() cancels the pending hideRunnable and any running
 * animation before hiding the overlay.
 */
package app.ui;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.legend.player.GuideActivity;

public final class ChannelInfoOverlay {
    public final GuideActivity activity;
    /**
     * Multiplier for every base size below; pixel values are truncated to int, so at scale 1.5 a
     * margin of 10 gives 15 px.
     */
    public final float scale;
    /**
     * The pattern HH:mm gives 24-hour times with two digits each, such as 09:05. SimpleDateFormat
     * is not thread-safe, so this shared instance belongs to one thread.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);
    public final FrameLayout overlay;
    public final ImageView logo;
    public final TextView numberView;
    public final TextView nameView;
    public final TextView timeView;
    public final TextView titleView;
    public final TextView startView;
    public final TextView endView;
    public final View progressFill;
    public final FrameLayout progressBar;
    /**
     * hide() removes this task from overlay's queue before hiding it.
     */
    public final DeferredViewTask hideRunnable;

    public ChannelInfoOverlay(GuideActivity guideActivity, float f) {
        this.activity = guideActivity;
        this.scale = f;
        FrameLayout frameLayout = new FrameLayout(guideActivity);
        // 8 is View.GONE, so the overlay takes no space and shows nothing until its visibility is
        // changed.
        frameLayout.setVisibility(8);
        // The gradient's ARGB colour stops run from the bottom edge upward and end in 0, which is
        // fully transparent.
        frameLayout.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{-436207616, -1728053248, 0}));
        this.overlay = frameLayout;
        ImageView imageView = new ImageView(guideActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.logo = imageView;
        TextView textView = createText(40.0f, -29696, true);
        // 17 is Gravity.CENTER, which centres the number inside its box.
        textView.setGravity(17);
        this.numberView = textView;
        this.nameView = createText(40.0f, -29696, true);
        this.timeView = createText(40.0f, -1, true);
        this.titleView = createText(32.0f, -1, false);
        this.startView = createText(26.0f, -4936793, false);
        this.endView = createText(26.0f, -4936793, false);
        View view = new View(guideActivity);
        GradientDrawable createRoundBox = MediaUtils.createRoundBox(-29696);
        // Corner radius is given in pixels, so it is scaled like the other sizes.
        createRoundBox.setCornerRadius(3.0f * f);
        view.setBackground(createRoundBox);
        this.progressFill = view;
        FrameLayout frameLayout2 = new FrameLayout(guideActivity);
        GradientDrawable createRoundBox2 = MediaUtils.createRoundBox(-10857905);
        createRoundBox2.setCornerRadius(3.0f * f);
        frameLayout2.setBackground(createRoundBox2);
        this.progressBar = frameLayout2;
        this.hideRunnable = new DeferredViewTask(5, this);
        LinearLayout linearLayout = new LinearLayout(guideActivity);
        // Orientation 0 is horizontal and gravity 16 centres children vertically, so the box and
        // the text column line up on their middles.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        FrameLayout frameLayout3 = new FrameLayout(guideActivity);
        GradientDrawable createRoundBox3 = MediaUtils.createRoundBox(-13949661);
        createRoundBox3.setCornerRadius(8 * f);
        frameLayout3.setBackground(createRoundBox3);
        // Number and logo both fill the box. The logo is added second, so it is drawn on top,
        // inset by i on each side (15 px at scale 1.5).
        frameLayout3.addView(this.numberView, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        int i = (int) (10.0f * f);
        layoutParams.setMargins(i, i, i, i);
        frameLayout3.addView(this.logo, layoutParams);
        // The box is 160 by 120 times scale, which is 240 by 180 px at scale 1.5.
        linearLayout.addView(frameLayout3, new LinearLayout.LayoutParams((int) (160.0f * f), (int) (120.0f * f)));
        LinearLayout linearLayout2 = new LinearLayout(guideActivity);
        // Orientation 1 stacks the name row, the title and the progress row vertically.
        linearLayout2.setOrientation(1);
        linearLayout2.setPadding((int) (32.0f * f), 0, 0, 0);
        LinearLayout linearLayout3 = new LinearLayout(guideActivity);
        linearLayout3.setOrientation(0);
        linearLayout3.addView(this.nameView);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.leftMargin = (int) (20.0f * f);
        linearLayout3.addView(this.timeView, layoutParams2);
        linearLayout2.addView(linearLayout3);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams3.topMargin = (int) (14.0f * f);
        linearLayout2.addView(this.titleView, layoutParams3);
        LinearLayout linearLayout4 = new LinearLayout(guideActivity);
        linearLayout4.setOrientation(0);
        linearLayout4.setGravity(16);
        linearLayout4.addView(this.startView);
        // The fill starts zero pixels wide at full bar height, so the bar shows empty until the
        // fill's width is changed.
        this.progressBar.addView(this.progressFill, new FrameLayout.LayoutParams(0, -1));
        // The bar track is 300 by 6 times scale (450 by 9 px at 1.5). i2 is reused as the gap on
        // both sides of the bar.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams((int) (300.0f * f), (int) (6.0f * f));
        int i2 = (int) (24.0f * f);
        layoutParams4.leftMargin = i2;
        linearLayout4.addView(this.progressBar, layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams5.leftMargin = i2;
        linearLayout4.addView(this.endView, layoutParams5);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams6.topMargin = (int) (12.0f * f);
        linearLayout2.addView(linearLayout4, layoutParams6);
        // The text column has a fixed width of 1300 times scale; longer text is cut by
        // createText's single-line ellipsis settings.
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams((int) (1300.0f * f), -2));
        // 8388691 is Gravity.BOTTOM | START, pinning the row to the bottom-start corner, offset by
        // the two margins set next.
        FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(-2, -2, 8388691);
        layoutParams7.leftMargin = (int) (80.0f * f);
        layoutParams7.bottomMargin = (int) (56.0f * f);
        frameLayout.addView(linearLayout, layoutParams7);
    }

    /**
     * The size f is multiplied by scale and passed with unit 0, TypedValue.COMPLEX_UNIT_PX, so 40
     * at scale 1.5 becomes 60 px. z picks the medium sans-serif face. Every view is single-line,
     * ellipsized at the end, and has no extra font padding.
     */
    public final TextView createText(float f, int i, boolean z) {
        TextView textView = new TextView(this.activity);
        textView.setTextSize(0, f * this.scale);
        textView.setTextColor(i);
        if (z) {
            textView.setTypeface(Typeface.create("sans-serif-medium", 0));
        }
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /**
     * Removing hideRunnable and cancelling the animation first keeps a queued task or a running
     * animation from acting on the overlay after it is set to GONE.
     */
    public final void hide() {
        DeferredViewTask delayedAction = this.hideRunnable;
        FrameLayout frameLayout = this.overlay;
        frameLayout.removeCallbacks(delayedAction);
        frameLayout.animate().cancel();
        frameLayout.setVisibility(8);
    }
}
