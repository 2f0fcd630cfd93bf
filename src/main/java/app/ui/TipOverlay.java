/*
 * A tip layer for the guide activity, built hidden with a translucent background. Its text sizes
 * and spacing are given in units that are multiplied by the stored density. Taps on the container
 * go to an ActionClickListener created with kind 0.
 */
package app.ui;

import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.legend.player.GuideActivity;

public final class TipOverlay {

    public final FrameLayout container;

    public final GuideActivity activity;

    public final float density;

    public final boolean touch;

    public TipOverlay(GuideActivity guideActivity, float f, boolean z) {
        this.activity = guideActivity;
        this.density = f;
        this.touch = z;
        FrameLayout frameLayout = new FrameLayout(guideActivity);
        frameLayout.setVisibility(8);
        frameLayout.setBackgroundColor(-1291845632);
        // Clickable, so while it is shown, taps are consumed here and do not reach the guide views
        // underneath.
        frameLayout.setClickable(true);
        frameLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.container = frameLayout;
    }

    /** Creates a text view whose size is given in unscaled units. */
    public final TextView createText(float f, int i, boolean z) {
        TextView textView = new TextView(this.activity);
        float f2 = this.density;
        // Unit 0 is pixels, so size f becomes f times density in pixels. For example, 26 at
        // density 2.0 is 52 px.
        textView.setTextSize(0, f * f2);
        textView.setTextColor(i);
        if (z) {
            textView.setTypeface(Typeface.create("sans-serif-medium", 0));
        }
        textView.setIncludeFontPadding(false);
        // Extra line spacing is 6 units times density, truncated to whole pixels, with the spacing
        // multiplier left at 1.
        textView.setLineSpacing((float) ((int) (f2 * 6.0f)), 1.0f);
        return textView;
    }
}
