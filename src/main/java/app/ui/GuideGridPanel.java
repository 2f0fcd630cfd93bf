/*
 * Lays out a titled grid of guide items. A header shows the current item's title and details, and
 * a message appears in place of the grid when there are no items. The constructor builds the title
 * and subtitle labels in a vertical header, a fixed-column GridView backed by ChannelGuideAdapter,
 * and the empty-state text, all inside a root frame that starts hidden. setData swaps the item
 * list, refreshes the adapter, resets the selection to the first cell, chooses the empty-state
 * message and refreshes the header through showMeta.
 */
package app.ui;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tv.legend.player.GuideActivity;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class GuideGridPanel {
    
    public final GuideActivity activity;
    public final float density;
    public final int columns;
    public final FrameLayout root;
    public final TextView title;
    public final TextView subtitle;
    public final TextView emptyText;
    public final GridView grid;
    /**
     * The constructor and setData never store null here; both substitute the empty list.
     */
    public List<GuideItem> items;
    public final float itemWidth;
    public final float itemHeight;
    public final ChannelGuideAdapter adapter;
    
    public GuideGridPanel(final GuideActivity activity, final float density, final int columns, final float itemWidth) {
        this.activity = activity;
        this.density = density;
        this.columns = columns;
        final FrameLayout root = new FrameLayout(activity);
        root.setVisibility(8);
        this.root = root;
        this.title = this.createLabel(46.0f, -1, true);
        this.subtitle = this.createLabel(30.0f, -4936793, false);
        final TextView label = this.createLabel(34.0f, -4936793, false);
        label.setGravity(17);
        label.setVisibility(8);
        this.emptyText = label;
        this.grid = new GridView(activity);
        this.items = (List<GuideItem>)EmptyList.INSTANCE;
        this.itemWidth = itemWidth;
        // Cell height is 1.44 times the width; for example, itemWidth 200 gives itemHeight 288.
        this.itemHeight = itemWidth * 1.44f;
        this.adapter = new ChannelGuideAdapter(1, this);
        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.addView(this.title);
        this.subtitle.setPadding(0, (int)(18.0f * density), 0, 0);
        linearLayout.addView(this.subtitle);
        // The header block is 1700 dp wide and wraps its height, placed 48 dp from the left and 40
        // dp from the top.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(1700.0f * density), -2);
        layoutParams.leftMargin = (int)(48.0f * density);
        layoutParams.topMargin = (int)(40.0f * density);
        this.root.addView(linearLayout, layoutParams);
        // The column width is fixed and stretch mode 0 turns stretching off, so cells keep
        // itemWidth pixels whatever the grid's width.
        this.grid.setNumColumns(columns);
        this.grid.setColumnWidth((int)itemWidth);
        this.grid.setStretchMode(0);
        this.grid.setHorizontalSpacing((int)(16.0f * density));
        this.grid.setVerticalSpacing((int)(24.0f * density));
        this.grid.setVerticalScrollBarEnabled(false);
        // With clipping off, items scroll through the padding area instead of being cut at its
        // edge, and the 40 dp bottom padding leaves space under the last row.
        this.grid.setClipToPadding(false);
        final int n = (int)(8.0f * density);
        this.grid.setPadding(n, n, n, (int)(40.0f * density));
        // The selector is a transparent box with only a 5 dp stroke and rounded corners, drawn
        // over the focused cell because setDrawSelectorOnTop is true.
        final GradientDrawable background = new GradientDrawable();
        background.setColor(0);
        background.setStroke((int)(5.0f * density), -1);
        background.setCornerRadius(10.0f * density);
        this.grid.setSelector(background);
        this.grid.setDrawSelectorOnTop(true);
        this.grid.setAdapter(this.adapter);
        this.grid.setOnItemSelectedListener(new SelectionListener(this));
        this.grid.setOnItemClickListener(new ItemClickHandler(6, this));
        final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -1);
        layoutParams2.leftMargin = (int)(40.0f * density);
        // The grid starts 200 dp from the top, below the header block.
        layoutParams2.topMargin = (int)(200.0f * density);
        this.root.addView(this.grid, layoutParams2);
        // The empty-state text uses the header's 1700 dp width and is centred vertically (gravity
        // 16) in the root.
        this.root.addView(this.emptyText, new FrameLayout.LayoutParams((int)(1700.0f * density), -2, 16));
    }
    
    /**
     * n is multiplied by density and applied as raw pixels (unit 0), and b selects the medium
     * sans-serif face. Every label is single-line and ellipsized at the end.
     */
    public final TextView createLabel(final float n, final int textColor, final boolean b) {
        final TextView textView = new TextView(this.activity);
        textView.setTextSize(0, n * this.density);
        textView.setTextColor(textColor);
        if (b) {
            textView.setTypeface(Typeface.create("sans-serif-medium", 0));
        }
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        return textView;
    }
    
    public final void setData(final String text, final String text2, final List<GuideItem> list) {
        // A null list is treated as empty here, but the null still changes which message is shown
        // below.
        this.items = list == null ? (List<GuideItem>)EmptyList.INSTANCE : list;
        this.adapter.notifyDataSetChanged();
        // Each data change resets the selection to the first cell.
        this.grid.setSelection(0);
        // The empty-state text is VISIBLE (0) only when there are no items, and GONE (8)
        // otherwise.
        final int visibility = !this.items.isEmpty() ? 8 : 0;
        final TextView emptyText = this.emptyText;
        emptyText.setVisibility(visibility);
        // The message depends on whether list was null, not on whether it is empty: null shows
        // text, while a non-null list shows text2. For example, setData("Loading", "No channels",
        // emptyList()) displays "No channels".
        emptyText.setText(list != null ? text2 : text);
        // The header is refreshed from a value taken from the new items; showMeta accepts null and
        // then clears the title.
        this.showMeta((GuideItem)g2.f_2.t0(this.items));
    }
    
    public final void showMeta(final GuideItem guideItem) {
        String b;
        // A null item or a null title both give an empty title.
        if (guideItem == null || (b = guideItem.title) == null) {
            b = "";
        }
        this.title.setText(b);
        String d;
        // detail and extra are dropped when null or blank. The remaining
        // ones are passed with the literal middle-dot separator.
        if (guideItem == null || (d = guideItem.detail) == null || StringsKt.isBlank(d)) {
            d = null;
        }
        String e;
        if (guideItem == null || (e = guideItem.extra) == null || StringsKt.isBlank(e)) {
            e = null;
        }
        this.subtitle.setText(g2.f_2.v0(g2.g_2.m0(new String[] { d, e }), "   \u00b7   ", null, 62));
    }
}
