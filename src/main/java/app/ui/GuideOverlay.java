/*
 * Builds a popup overlay in code: a hidden, clickable FrameLayout holding a rounded, elevated
 * vertical panel whose width and padding scale with the scale factor. items holds the rows as
 * Pairs whose second element is the row LinearLayout, and selectedIndex marks the highlighted one.
 * moveSelection bounds the index by the list size and then has refreshHighlight repaint every row.
 * hide fades and shrinks the panel and hands the end of the animation to DeferredViewTask.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import app.util.AppUtil;
import tv.legend.player.GuideActivity;
import kotlin.collections.EmptyList;
import kotlin.Pair;

/** Popup list overlay: a rounded panel of rows, one of which is highlighted as selected. */
public final class GuideOverlay {
    public final GuideActivity activity;
    public final FrameLayout root;
    public final LinearLayout listLayout;
    /**
     * Multiplier applied to every size here; for example, padding 12 at scale 2.0 becomes 24 px
     * and the panel width 520 becomes 1040 px.
     */
    public final float scale;
    /**
     * Must be a List of Pairs whose second element is a LinearLayout with a GradientDrawable
     * background, since refreshHighlight casts all three; it starts as an empty list.
     */
    public Object items;
    public int selectedIndex;

    public GuideOverlay(GuideActivity activity, float scale) {
        this.activity = activity;
        this.scale = scale;

        FrameLayout root = new FrameLayout(activity);
        root.setVisibility(View.GONE);
        // Being clickable, the root consumes touches around the panel, so they reach the
        // ClickHandler set below instead of the views underneath.
        root.setClickable(true);
        this.root = root;

        LinearLayout listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12.0f * scale);
        listLayout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(-13949404); // #2B2624
        bg.setCornerRadius(12 * scale);
        listLayout.setBackground(bg);
        listLayout.setElevation(16 * scale);
        this.listLayout = listLayout;

        this.items = EmptyList.INSTANCE;
        root.addView(listLayout, new FrameLayout.LayoutParams(
                (int) (520.0f * scale),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        root.setOnClickListener(new ClickHandler(1, this));
    }

    public final void hide() {
        // A GONE or INVISIBLE overlay is left untouched; while visible, cancel drops any running
        // animation before the 100 ms fade-and-shrink starts.
        if (root.getVisibility() != View.VISIBLE) return;
        ViewPropertyAnimator anim = listLayout.animate();
        anim.cancel();
        anim.alpha(0.0f).scaleY(0.8f).setDuration(100L)
                .setInterpolator(ViewAnimations.interpolator)
                .withEndAction(new DeferredViewTask(1, this)).start();
    }

    public final void moveSelection(int step) {
        // With an empty list the upper bound passed to clampInt would be -1, so it returns first;
        // otherwise the new index is passed bounds 0 and size - 1.
        if (((List) items).isEmpty()) return;
        selectedIndex = AppUtil.clampInt(selectedIndex + step, 0, ((List) items).size() - 1);
        refreshHighlight();
    }

    public final void refreshHighlight() {
        Iterator iterator = ((Iterable) items).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                g2.g_2.p0();
                throw null;
            }
            LinearLayout row = (LinearLayout) ((Pair) item).getSecond();
            boolean selected = index == selectedIndex;
            Drawable bg = row.getBackground();
            GradientDrawable d = (GradientDrawable) bg;
            int color = android.graphics.Color.TRANSPARENT;
            // The selected row gets a light fill with black icons and text; every other row gets a
            // transparent fill with icons tinted and text coloured -1.
            if (selected) {
                color = 0xFFF2F0EF;
            }
            d.setColor(color);
            int count = row.getChildCount();
            // Only direct children are styled: ImageViews get a colour filter, TextViews a text
            // colour, and other views are skipped, so nested layouts in a row keep their own
            // colours.
            for (int k = 0; k < count; k++) {
                View actionView = row.getChildAt(k);
                if (actionView instanceof ImageView) {
                    int color1 = -1;
                    if (selected) {
                        color1 = android.graphics.Color.BLACK;
                    }
                    ((ImageView) actionView).setColorFilter(color1);
                    continue;
                }
                if (actionView instanceof TextView) {
                    int color2 = -1;
                    if (selected) {
                        color2 = android.graphics.Color.BLACK;
                    }
                    ((TextView) actionView).setTextColor(color2);
                }
            }
            index = nextIndex;
        }
    }
}
