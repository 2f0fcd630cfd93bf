/*
 * Builds a panel at the end edge of a dimmed overlay and fills it with rows for the top level of a
 * navigation stack. The constructor creates the view tree once. rebuild replaces every row from
 * the top level's item supplier and records the item-view pairs in entries in display order.
 * moveSelection, activateSelected and refreshHighlight all index entries by the top level's
 * position, so rebuild must run after any change to levels before they are called.
 */
package app.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.player.dispatch.DispatchTask;
import app.util.AppUtil;
import collections.CollectionUtils;
import collections.CollectionUtils2;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import kotlin.NoWhenBranchMatchedException;
import tv.legend.player.GuideActivity;
import kotlin.jvm.functions.Function0;

/**
 * Side panel with a stack of levels: the last entry in levels is the level shown, and its
 * position indexes entries. Rows holding an InfoItem are shown but can never be selected or
 * activated.
 */
public final class GuideSidePanel {

    /** Ordered back navigation stack — last entry is the visible level. */
    public final ArrayList<SidePanelLevel> levels = new ArrayList<>();

    /** Flat list of (item, view) pairs for the current level, built by rebuild(). */
    public Object entries = EmptyList.INSTANCE;

    public final GuideActivity activity;
    /**
     * Multiplier for every pixel size here; at scale 1.5 the 48 px title text becomes 72 px.
     */
    public final float scale;
    public final FrameLayout overlay;
    public final LinearLayout panel;
    public final TextView titleView;
    public final LinearLayout itemContainer;
    public final ScrollView scrollView;

    public GuideSidePanel(GuideActivity activity, float scale, float panelWidth) {
        this.activity = activity;
        this.scale = scale;

        overlay = new FrameLayout(activity);
        overlay.setVisibility(View.GONE);
        overlay.setClickable(true);
        overlay.setBackgroundColor(0x99000000);
        // Taps on the dimmed area outside the panel go to ClickHandler kind 3 with this panel.
        overlay.setOnClickListener(new ClickHandler(3, this));

        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFF231E1C);
        panel.setClickable(true);

        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * 48);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        int hp = (int) (scale * 48);
        titleView.setPadding(hp, 0, hp, 0);
        titleView.setBackgroundColor(0xFF2E2826);

        itemContainer = new LinearLayout(activity);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        int pp = (int) (scale * 16);
        itemContainer.setPadding(pp, pp, pp, pp);

        scrollView = new ScrollView(activity);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(itemContainer);

        panel.addView(titleView, new LinearLayout.LayoutParams(-1, (int) (scale * 144)));
        panel.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1));

        // -1 is MATCH_PARENT, so the panel spans the overlay's full height at panelWidth, pinned
        // to the end edge.
        overlay.addView(panel, new FrameLayout.LayoutParams((int) panelWidth, -1, Gravity.END));
    }

    /**
     * Steps delta places through selectable rows only. Example: rows [Action, Info, Switch,
     * Action] give selectable indices [0, 2, 3]; from position 2 the list index is 1, and delta +1
     * asks for list index 2, which maps to position 3. The list index goes through
     * AppUtil.clampInt with bounds 0 and the last index.
     */
    public final void moveSelection(int delta) {
        SidePanelLevel top = (SidePanelLevel) CollectionUtils.lastOrNull(levels);
        if (top == null) return;
        List<Integer> selectable = new ArrayList<>();
        for (int j = 0; j <= ((List) entries).size() - 1; j++) {
            Pair pair = (Pair) ((List) entries).get(j);
            if (!(pair.getFirst() instanceof InfoItem)) {
                selectable.add(j);
            }
        }
        if (selectable.isEmpty()) {
            return;
        }
        int pos = selectable.indexOf(top.position);
        // A position not among the selectable rows is treated as list index 0 before the step is
        // applied.
        if (pos < 0) {
            pos = 0;
        }
        top.position = selectable.get(AppUtil.clampInt(pos + delta, 0, selectable.size() - 1)).intValue();
        refreshHighlight();
    }

    /**
     * Acts on the item at the top level's position according to its type; an empty stack, a
     * position outside entries or a null item returns without effect.
     */
    public final void activateSelected() {
        Object targetAny;
        SidePanelLevel top = (SidePanelLevel) CollectionUtils.lastOrNull(levels);
        if (top == null) return;
        Pair pair = (Pair) CollectionUtils.getOrNull(top.position, (List) entries);
        if (pair == null) return;
        LabeledItem item = (LabeledItem) pair.getFirst();
        if (item == null) return;
        if (item instanceof ActionRow) {
            ((ActionRow) item).action.invoke();
            // Rows are rebuilt only while the overlay is still visible, so they reflect anything
            // the action changed; a hidden overlay is left alone.
            if (overlay.getVisibility() == View.VISIBLE) {
                rebuild();
            }
        } else if (item instanceof SwitchRow) {
            SwitchRow i = (SwitchRow) item;
            // Writes the inverse of the current isOn value, then rebuilds so the track colour and
            // knob side follow it.
            i.setOn.invoke(!((Boolean) i.isOn.invoke()).booleanValue());
            rebuild();
        } else if (item instanceof SubmenuItem) {
            SubmenuItem i2 = (SubmenuItem) item;
            String str = i2.label;
            targetAny = i2.items;
            // The submenu becomes the new top level, built from its label and item supplier;
            // rebuild then moves its position off an InfoItem or back into range.
            levels.add(new SidePanelLevel(str, (Function0) targetAny));
            ViewAnimations animations = ViewAnimations.INSTANCE;
            // The slide-in, with an 80 scaled px offset and a 200 ms duration, starts before the
            // new rows are built.
            ViewAnimations.fadeSlideInWithDefaults(panel, (int) (scale * 80), 0.0f, 200L, 4);
            rebuild();
        } else if (item instanceof InfoItem) {
            // Non-selectable rows do nothing.
        } else {
            // Any other LabeledItem subtype throws, and rebuild has the same rule, so a new row
            // type needs a branch in both.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Removes every row view and recreates them from top.items, which is invoked anew on each call
     * so summaries and switch states are read fresh. Title and summary views are tagged and each
     * row gets a rounded GradientDrawable background, because refreshHighlight finds texts by tag
     * and recolours that drawable.
     */
    public final void rebuild() {
        SidePanelLevel top = (SidePanelLevel) CollectionUtils.lastOrNull(levels);
        if (top == null) return;
        activity.applyPanelAlpha();
        titleView.setText(top.name);
        itemContainer.removeAllViews();
        ArrayList<Pair> newEntries = new ArrayList<>();
        for (LabeledItem item : (List<LabeledItem>) top.items.invoke()) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight((int) (scale * 90));
            int ph = (int) (scale * 32);
            int pv = (int) (scale * 18);
            row.setPadding(ph, pv, ph, pv);

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(scale * 8);
            row.setBackground(bg);

            LinearLayout textCol = new LinearLayout(activity);
            textCol.setOrientation(LinearLayout.VERTICAL);

            TextView lblView = new TextView(activity);
            lblView.setText(item.label);
            lblView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * 32);
            lblView.setTag("title");
            textCol.addView(lblView);

            String sub = null;
            if (item instanceof ActionRow) {
                sub = (String) ((ActionRow) item).summary.invoke();
            } else if (item instanceof SwitchRow) {
                sub = ((SwitchRow) item).summary;
            } else if (item instanceof SubmenuItem) {
                sub = (String) ((SubmenuItem) item).summary.invoke();
            } else if (item instanceof InfoItem) {
                sub = (String) ((InfoItem) item).value.invoke();
            } else throw new NoWhenBranchMatchedException();
            // A null or empty summary adds no second line, so refreshHighlight finds no summary
            // view in that row.
            if (sub != null && sub.length() != 0) {
                TextView subView = new TextView(activity);
                subView.setText(sub);
                subView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * 26);
                subView.setPadding(0, (int) (scale * 6), 0, 0);
                subView.setTag("summary");
                textCol.addView(subView);
            }
            row.addView(textCol, new LinearLayout.LayoutParams(0, -2, 1));
            if (item instanceof SwitchRow) {
                boolean on = ((Boolean) ((SwitchRow) item).isOn.invoke()).booleanValue();
                FrameLayout toggle = new FrameLayout(activity);
                GradientDrawable tBg = new GradientDrawable();
                tBg.setColor(on ? -7713262 : -10857905);
                tBg.setCornerRadius(scale * 14);
                toggle.setBackground(tBg);

                View knob = new View(activity);
                GradientDrawable kBg = new GradientDrawable();
                // Shape 1 is GradientDrawable.OVAL, which gives a round knob.
                kBg.setShape(1);
                kBg.setColor(on ? -29696 : -3554883);
                knob.setBackground(kBg);
                // The knob sits at the end of the track when on and at the start when off.
                toggle.addView(knob, new FrameLayout.LayoutParams((int) (scale * 40), (int) (scale * 40), on ? android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL : android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL));
                LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams((int) (scale * 72), (int) (scale * 40));
                tlp.leftMargin = (int) (scale * 24);
                row.addView(toggle, tlp);
            }
            // Read before the add below, so idx equals this row's index in entries, the value the
            // click listener receives.
            int idx = newEntries.size();
            if (!(item instanceof InfoItem)) {
                // InfoItem rows get no click listener, so touch leaves them inert just as key
                // navigation already does.
                row.setOnClickListener(new SidePanelRowClickListener(top, idx, this));
            }

            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(-1, -2);
            rp.bottomMargin = (int) (scale * 4);
            itemContainer.addView(row, rp);
            newEntries.add(new Pair(item, row));
        }
        entries = newEntries;
        Pair curPair = (Pair) CollectionUtils.getOrNull(top.position, newEntries);
        LabeledItem curItem = curPair != null ? (LabeledItem) curPair.getFirst() : null;
        // Repairs the position when it points at an InfoItem or past the end by moving it to the
        // first selectable row. If no row is selectable, the position becomes 0.
        if ((curItem instanceof InfoItem) || top.position >= ((List) entries).size()) {
            int cfg = 0;
            // Example: items [Info, Info, Action] with position 0 move the position to 2.
            for (int j = 0; j < ((List) entries).size(); j++) {
                Pair pair2 = (Pair) ((List) entries).get(j);
                if (!(pair2.getFirst() instanceof InfoItem)) {
                    cfg = j;
                    break;
                }
            }
            top.position = cfg;
        }
        refreshHighlight();
    }

    /**
     * Recolours every row from the top level's position, then posts a DispatchTask for the
     * selected row's view. Rows must come from rebuild, since each background is cast to
     * GradientDrawable and texts are found by tag.
     */
    public final void refreshHighlight() {
        SidePanelLevel top = (SidePanelLevel) CollectionUtils.lastOrNull(levels);
        if (top == null) return;
        int idx = 0;
        for (Object obj : (Iterable) entries) {
            int r = idx;
            idx = r + 1;
            if (r < 0) {
                CollectionUtils2.throwIndexOverflow();
                throw null;
            }
            Pair pair = (Pair) obj;
            LabeledItem item = (LabeledItem) pair.getFirst();
            View view = (View) pair.getSecond();
            boolean selected = r == top.position && !(item instanceof InfoItem);
            Drawable bg = view.getBackground();
            bg.getClass();
            ((GradientDrawable) bg).setColor(selected ? -855825 : 0);

            TextView titleTv = (TextView) view.findViewWithTag("title");
            if (titleTv != null) {
                // InfoItem rows are never selected and keep their own title colour.
                titleTv.setTextColor(selected ? -16777216 : (item instanceof InfoItem ? -3554883 : -1));
            }

            TextView summTv = (TextView) view.findViewWithTag("summary");
            if (summTv != null) {
                summTv.setTextColor(selected ? -11910592 : -6055788);
            }
        }
        Pair target = (Pair) CollectionUtils.getOrNull(top.position, (List) entries);
        if (target != null) {
            View view2 = (View) target.getSecond();
            if (view2 != null) {
                view2.post(new DispatchTask(this, view2, 8));
            }
        }
    }

    /** Slides the panel out when the overlay is visible. */
    public final void hide() {
        if (overlay.getVisibility() == View.VISIBLE) {
            View v = panel;
            // Cancelling first stops a running animation, such as a submenu slide-in, from
            // fighting the fade-out.
            v.animate().cancel();
            // Fades to alpha 0 while moving 240 scaled px toward the end over 200 ms;
            // DeferredViewTask kind 8 runs once the animation ends.
            v.animate().alpha(0.0f).translationX((int) (240 * scale))
                    .setDuration(200L).setInterpolator(ViewAnimations.interpolator)
                    .withEndAction(new DeferredViewTask(8, this))
                    .start();
        }
    }
}
