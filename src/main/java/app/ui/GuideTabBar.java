/*
 * Builds a horizontally scrolling row of guide tabs for GuideActivity and tracks which one is
 * selected. The constructor nests a horizontal LinearLayout, padded 64 dp on each side, inside a
 * non-focusable HorizontalScrollView with its scroll bar hidden. selectTab then restyles every
 * view in tabViews and posts a follow-up task for the chosen one.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.player.dispatch.DispatchTask;
import tv.legend.player.GuideActivity;
import kotlin.collections.EmptyList;

public final class GuideTabBar {
    public final GuideActivity activity;
    public final float density;
    public final GuideCallbacks listener;
    public final LinearLayout tabLayout;
    public final HorizontalScrollView scrollView;

    /**
     * Index last passed to selectTab; it is not range-checked.
     */
    public int selectedIndex;

    /**
     * Tab views in display order; selectTab casts each one's background to GradientDrawable, so
     * every entry needs one.
     */
    public final ArrayList tabViews = new ArrayList();

    public Object items = EmptyList.INSTANCE;

    public final int accentColor = -29696;

    public GuideTabBar(GuideActivity activity, float density, GuideCallbacks guideCallbacks) {
        guideCallbacks.getClass();
        this.activity = activity;
        this.density = density;
        this.listener = guideCallbacks;
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        // Side padding of 64 dp in pixels, for example 128 at density 2.0; clipping is off so
        // scaled-up tabs are not cut at the edges.
        int i = (int) (64.0f * density);
        linearLayout.setPadding(i, 0, i, 0);
        linearLayout.setClipChildren(false);
        linearLayout.setClipToPadding(false);
        this.tabLayout = linearLayout;
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setFocusable(false);
        horizontalScrollView.setClipChildren(false);
        horizontalScrollView.addView(this.tabLayout);
        this.scrollView = horizontalScrollView;
    }

    // Builds a single-line, centered label; the text size is scaled by the screen density.
    public final TextView createLabel(float textSize, int color) {
        TextView textView = new TextView(this.activity);
        // Unit 0 is pixels, so the size is converted here; 14 at density 2.0 gives 28 px.
        textView.setTextSize(0, textSize * this.density);
        textView.setTextColor(color);
        textView.setIncludeFontPadding(false);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(17);
        return textView;
    }

    // Highlights the tab at the given index and resets all others.
    public final void selectTab(int i) {
        this.selectedIndex = i;
        ArrayList arrayList = this.tabViews;
        int index = 0;
        for (Object obj : arrayList) {
            int next = index + 1;
            if (index < 0) {
                g2.g_2.p0();
                throw null;
            }
            View view = (View) obj;
            // Exactly one view matches when i is in range; an out-of-range i leaves every tab in
            // the unselected style.
            boolean selected = index == i;
            Drawable background = view.getBackground();
            background.getClass();
            ((GradientDrawable) background).setColor(selected ? -13752540 : -14936298);
            ViewAnimations anim = ViewAnimations.INSTANCE;
            ViewAnimations.scaleTo(view, selected ? 1.13f : 1.0f);
            view.setElevation(selected ? 4.0f : 0.0f);
            index = next;
        }
        // The follow-up task is posted only when the lookup yields a view for i.
        View tab = (View) g2.f_2.u0(i, this.tabViews);
        if (tab != null) {
            tab.post(new DispatchTask(this, tab, 5));
        }
    }
}
