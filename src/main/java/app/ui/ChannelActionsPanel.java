/*
 * Builds a right-aligned, scrollable overlay of rows for the guide activity and moves a
 * highlighted selection through them. The constructor assembles a hidden root frame, a rounded
 * scroll view and a vertical list inside it. rowViews starts empty and must later hold Pair
 * entries whose second element is a row LinearLayout. moveSelection clamps the index and calls
 * updateHighlight, which recolours every row and posts a task for the selected one. hide fades and
 * slides the scroll view out and finishes in a deferred task.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import tv.legend.player.GuideActivity;
import kotlin.collections.EmptyList;
import app.util.AppUtil;
import kotlin.Pair;

public final class ChannelActionsPanel {
    
    /**
     * Position in rowViews of the highlighted row; moveSelection clamps it to the list bounds
     * before any redraw.
     */
    public int selectedIndex;
    public final GuideActivity activity;
    public final float density;
    public final FrameLayout root;
    public final LinearLayout list;
    public final ScrollView scroll;
    /**
     * Held as Object and cast to List or Iterable at each use; it starts as the empty list, so
     * moveSelection does nothing until rows are supplied.
     */
    public Object rowViews;
    
    public ChannelActionsPanel(final GuideActivity activity, final float density, final float n) {
        this.activity = activity;
        this.density = density;
        final FrameLayout root = new FrameLayout(activity);
        // Starts GONE (8); hide only acts while the root is VISIBLE (0).
        root.setVisibility(8);
        // A clickable root consumes clicks that land outside the panel; its click listener is
        // attached at the end of the constructor.
        root.setClickable(true);
        this.root = root;
        final LinearLayout list = new LinearLayout(activity);
        list.setOrientation(1);
        // One value, 16 dp in pixels, is used for the list padding and for the panel's top, bottom
        // and right margins; for example, density 2.0 gives 32 px.
        final int pad = (int)(16.0f * density);
        list.setPadding(pad, pad, pad, pad);
        this.list = list;
        final ScrollView scroll = new ScrollView(activity);
        scroll.setVerticalScrollBarEnabled(false);
        final GradientDrawable c = MediaUtils.createRoundBox(-13949404);
        c.setCornerRadius(12.0f * density);
        scroll.setBackground(c);
        scroll.addView(list);
        this.scroll = scroll;
        this.rowViews = EmptyList.INSTANCE;
        // The panel is n pixels wide and full height, with gravity END (8388613), so it sits
        // against the right edge.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)n, -1, 8388613);
        layoutParams.topMargin = pad;
        layoutParams.bottomMargin = pad;
        layoutParams.rightMargin = pad;
        this.root.addView(scroll, layoutParams);
        this.root.setOnClickListener(new ClickHandler(4, this));
    }
    
    public final void hide() {
        if (this.root.getVisibility() != 0) {
            return;
        }
        // Cancelling first stops a running animation on the scroll view from competing with this
        // one.
        this.scroll.animate().cancel();
        // Slides right by 200 dp while fading out over 200 ms, and the end action runs once that
        // finishes; at density 1.5 the shift is 300 px.
        this.scroll.animate().alpha(0.0f).translationX((float)(int)(200.0f * this.density)).setDuration(200L).setInterpolator(ViewAnimations.interpolator).withEndAction(new DeferredViewTask(9, this)).start();
    }
    
    public final void moveSelection(final int n) {
        if (((List)this.rowViews).isEmpty()) {
            return;
        }
        // Example: with 5 rows, index 4 and n = +1 gives 5, which is clamped back to 4; index 0
        // and n = -1 stays at 0.
        this.selectedIndex = AppUtil.clampInt(this.selectedIndex + n, 0, ((List)this.rowViews).size() - 1);
        this.updateHighlight();
    }
    
    public final void updateHighlight() {
        final Iterator iterator = ((Iterable)this.rowViews).iterator();
        int n = 0;
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            final int n2 = n + 1;
            if (n < 0) {
                g2.g_2.p0();
                throw null;
            }
            // Every row must be a Pair whose second is a LinearLayout with a GradientDrawable
            // background, or the casts throw.
            final LinearLayout linearLayout = (LinearLayout)((Pair)next).getSecond();
            // Only the row at selectedIndex gets the selected colours; every other row is reset to
            // the unselected ones.
            final boolean selected = n == this.selectedIndex;
            final Drawable background = linearLayout.getBackground();
            // getClass() on the background acts as a null check, so a row without a background
            // throws before the cast.
            background.getClass();
            ((GradientDrawable)background).setColor(selected ? -855825 : 0);
            // Only the row's direct children are recoloured. An ImageView gets a colour filter, a
            // TextView gets a text colour, and other views are left as they are.
            for (int childCount = linearLayout.getChildCount(), i = 0; i < childCount; ++i) {
                final View child = linearLayout.getChildAt(i);
                if (child instanceof ImageView) {
                    ((ImageView)child).setColorFilter(selected ? -16777216 : -1);
                }
                else if (child instanceof TextView) {
                    final TextView textView = (TextView)child;
                    int textColor;
                    if (selected) {
                        textColor = -16777216;
                    }
                    else {
                        textColor = -1;
                    }
                    textView.setTextColor(textColor);
                }
            }
            n = n2;
        }
        // The selected row is looked up again after the loop; a null result skips the posted task.
        final Pair selectedRow = (Pair)g2.f_2.u0(this.selectedIndex, (List)this.rowViews);
        if (selectedRow != null) {
            final LinearLayout linearLayout2 = (LinearLayout)selectedRow.getSecond();
            if (linearLayout2 != null) {
                // Posted to the row's own queue, so the task runs after this method returns rather
                // than during it.
                linearLayout2.post(new app.player.dispatch.DispatchTask(this, linearLayout2, 9));
            }
        }
    }
}
