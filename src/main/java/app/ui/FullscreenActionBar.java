/*
 * Builds and drives an overlay bar for the guide screen: a vertical container holding a horizontal
 * row for indicator icons and a title line below it. Moving the selection clamps the index to the
 * item list, recolours the indicators so the selected one differs from the rest, shows that item's
 * title and restarts a 5000 ms deferred task. Hiding cancels that task and fades the overlay out.
 * items, indicators and selectedIndex are shared state that these methods read in turn.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtil;
import collections.CollectionUtils;
import collections.CollectionUtils2;
import kotlin.collections.EmptyList;
import tv.legend.player.GuideActivity;

public final class FullscreenActionBar {
    public final LinearLayout buttonRow;
    public final float density;
    /**
     * Each indicator view needs a GradientDrawable background, because updateIndicators casts it
     * to set the colour.
     */
    public final ArrayList indicators;
    /**
     * Starts as an empty list and may be replaced; selectedIndex is only clamped against it when
     * moveSelection runs.
     */
    public List items;
    public final GuideActivity activity;
    public final LinearLayout overlay;
    public final DeferredViewTask hideTask;
    public int selectedIndex;
    public final TextView titleView;

    public FullscreenActionBar(GuideActivity guideActivity, float f) {
        this.activity = guideActivity;
        this.density = f;
        LinearLayout linearLayout = new LinearLayout(guideActivity);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        linearLayout.setVisibility(8);
        linearLayout.setBackground(new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP, new int[]{-536870912, 0}));
        // Sizes are dp values scaled by density; for example, density 2.0 gives 160 px top and 96
        // px bottom padding and 60 px title text.
        linearLayout.setPadding(0, (int) (80.0f * f), 0, (int) (48.0f * f));
        this.overlay = linearLayout;
        LinearLayout linearLayout2 = new LinearLayout(guideActivity);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(17);
        this.buttonRow = linearLayout2;
        TextView textView = new TextView(guideActivity);
        textView.setTextSize(0, 30 * f);
        textView.setTextColor(-1);
        textView.setGravity(17);
        textView.setPadding(0, (int) (20.0f * f), 0, 0);
        this.titleView = textView;
        this.items = EmptyList.INSTANCE;
        this.indicators = new ArrayList();
        this.hideTask = new DeferredViewTask(6, this);
        linearLayout.addView(linearLayout2);
        linearLayout.addView(textView);
    }

    public final void hideOverlay() {
        DeferredViewTask delayedAction = this.hideTask;
        LinearLayout linearLayout = this.overlay;
        linearLayout.removeCallbacks(delayedAction);
        // The pending task is cancelled before the fade, so it cannot fire again while the overlay
        // is already fading out.
        ViewAnimations.fadeSlideOut(ViewAnimations.INSTANCE, linearLayout, 0.0f, (int) (80.0f * this.density), 10);
    }

    public final void moveSelection(int n) {
        int i = this.selectedIndex + n;
        // Example: selectedIndex 2, step +1 and three items give 3, which is clamped against an
        // upper bound of 2; with no items the bound becomes 0 instead of -1.
        n = this.items.size() - 1;
        if (n < 0) {
            n = 0;
        }
        this.selectedIndex = AppUtil.clampInt(i, 0, n);
        updateIndicators();
        LinearLayout linearLayout = this.overlay;
        DeferredViewTask delayedAction = this.hideTask;
        linearLayout.removeCallbacks(delayedAction);
        linearLayout.postDelayed(delayedAction, 5000L);
    }

    public final void updateIndicators() {
        ArrayList indicators = this.indicators;
        int size = indicators.size();
        int index = 0;
        int position = 0;
        while (position < size) {
            Object next = indicators.get(position);
            position++;
            int nextIndex = index + 1;
            // Guards against the running index wrapping negative past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionUtils2.throwIndexOverflow();
                throw null;
            }
            ImageView imageView = (ImageView) next;
            boolean selected = index == this.selectedIndex;
            Drawable background = imageView.getBackground();
            ((GradientDrawable) background).setColor(selected ? -1 : 1711276032);
            imageView.setColorFilter(selected ? -16777216 : -1);
            index = nextIndex;
        }
        // getOrNull covers an index outside the list, such as 0 on an empty list, and in that case
        // the title falls back to an empty string.
        GuideItem item = (GuideItem) CollectionUtils.getOrNull(this.selectedIndex, this.items);
        String title = item != null ? item.title : "";
        this.titleView.setText(title);
    }

}
