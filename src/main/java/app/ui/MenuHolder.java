/*
 * Builds the guide screen's side menu entirely in code and moves it between its panel states. The
 * constructor creates seven section rows, each with an icon and a label, plus a scrollable list
 * for category rows, all sized by scale. setState is the central step. It resizes or slides the
 * rail and panel, shows or hides labels, restyles rows, swaps the logo text and moves focus inside
 * the menu. It then shifts GuideActivity's root content, toggles its scrim and decides whether the
 * guide or the VOD grid gets focus. Category picks are remembered per section in selections, and
 * filterCategories builds the list a section shows.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.player.dispatch.DispatchTask;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import tv.legend.player.GuideActivity;
import tv.legend.tv.R;

/**
 * Builds and drives the side menu: a rail of section rows over a panel holding the category list.
 * PanelState has CLOSED, RAIL and GROUPS; only RAIL shows the wide rail with labels.
 */
public final class MenuHolder {
   public final GuideActivity activity;
   public final float scale;
   /**
    * Notified by selectCategory, and used by setState to reach the GuideActivity views it adjusts.
    */
   public final GuideCallbacks listener;
   /**
    * setState reads this as the previous state before overwriting it, and the choice of transition
    * depends on that value.
    */
   public PanelState state;
   /**
    * Starts as TV. It keys selections, picks the default category and decides which collapsed row
    * icon gets the active tint.
    */
   public NavSection section;
   /**
    * Maps each section to its last picked Category. A section with no entry falls back to
    * defaultCategory.
    */
   public final LinkedHashMap selections;
   public final int accentColor;
   public final int selectedColor;
   public final int iconColor;
   public final FrameLayout railContainer;
   public final FrameLayout panelContainer;
   public final TextView logo;
   /**
    * Pairs of section and rail row in rail order, used to restyle rows and to focus the active
    * section's row.
    */
   public final ArrayList sectionViews;
   /**
    * Row labels, visible only while the rail is expanded.
    */
   public final ArrayList labels;
   public final LinearLayout menuList;
   public final ScrollView scrollView;
   /**
    * Pairs of Category and its TextView in the panel list, read for selection marks and for focus.
    */
   public final ArrayList categoryViews;
   /**
    * The rail's width animation, kept so the next setState can cancel it before starting another.
    */
   public ValueAnimator animator;

   public MenuHolder(GuideActivity activity, float scale, GuideCallbacks listener) {
      // Throws NullPointerException for a null listener before any view is built.
      listener.getClass();
      this.activity = activity;
      this.scale = scale;
      this.listener = listener;
      this.state = PanelState.CLOSED;
      Triple[] items = new Triple[7];
      NavSection tv = NavSection.TV;
      this.section = tv;
      this.selections = new LinkedHashMap();
      this.accentColor = -29696;
      this.selectedColor = -13423832;
      this.iconColor = -3554883;
      FrameLayout rail = new FrameLayout(activity);
      rail.setBackgroundColor(-14673127);
      // The rail and panel both start hidden, and only setState makes them visible.
      rail.setVisibility(8);
      rail.setClipChildren(true);
      this.railContainer = rail;
      FrameLayout panel = new FrameLayout(activity);
      panel.setBackgroundColor(-15462128);
      panel.setVisibility(8);
      this.panelContainer = panel;
      this.logo = new TextView(activity);
      this.sectionViews = new ArrayList();
      this.labels = new ArrayList();
      LinearLayout list = new LinearLayout(activity);
      list.setOrientation(1);
      this.menuList = list;
      ScrollView scroll = new ScrollView(activity);
      scroll.setVerticalScrollBarEnabled(false);
      scroll.setFillViewport(true);
      scroll.addView(this.menuList);
      this.scrollView = scroll;
      this.categoryViews = new ArrayList();
      this.logo.setTextSize(0, 64 * scale);
      this.logo.setTypeface(Typeface.create("sans-serif-medium", 0));
      this.logo.setIncludeFontPadding(false);
      FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(-2, -2);
      // iconSize is reused as the logo's left margin. At scale 1.5 it is 60 px.
      int iconSize = (int) (40.0F * scale);
      logoParams.leftMargin = iconSize;
      logoParams.topMargin = (int) (36.0F * scale);
      this.railContainer.addView(this.logo, logoParams);
      items[0] = new Triple(NavSection.SEARCH, R.drawable.ic_rail_search, "Cerca");
      items[1] = new Triple(tv, R.drawable.ic_rail_tv, "TV");
      items[2] = new Triple(NavSection.MOVIES, R.drawable.ic_rail_movies, "Film");
      items[3] = new Triple(NavSection.SERIES, R.drawable.ic_rail_series, "Serie");
      items[4] = new Triple(NavSection.RECORDINGS, R.drawable.ic_rail_recordings, "Registrazioni");
      Triple myList = new Triple(NavSection.MY_LIST, R.drawable.ic_rail_mylist, "La mia lista");
      Triple settings = new Triple(NavSection.SETTINGS, R.drawable.ic_rail_settings, "Impostazioni");
      items[5] = myList;
      items[6] = settings;
      Iterator iterator = CollectionsKt.listOf(items).iterator();
      int index = 0;
      while (iterator.hasNext()) {
         Object next = iterator.next();
         int nextIndex = index + 1;
         // Only true after the int index overflows, which seven items cannot reach.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         Triple item = (Triple) next;
         NavSection itemSection = (NavSection) item.getFirst();
         int iconRes = ((Number) item.getSecond()).intValue();
         String title = (String) item.getThird();
         LinearLayout row = new LinearLayout(activity);
         row.setOrientation(0);
         row.setGravity(16);
         // Each row gets its own background. setState rebuilds it on every expand, because
         // collapsing sets it to null.
         row.setBackground(buildItemBackground(this));
         row.setFocusable(true);
         row.setClickable(true);
         int padding = (int) (24.0F * scale);
         row.setPadding(padding, 0, padding, 0);
         row.setOnClickListener(new PayloadClickHandler(this, itemSection, 1));
         // Only the TV row starts selected, matching the initial section.
         row.setSelected(itemSection == tv);
         ImageView icon = new ImageView(activity);
         icon.setImageResource(iconRes);
         // Icon and label duplicate the row's state, so focus or selection on the row recolours
         // both through stateColors.
         icon.setImageTintList(stateColors(this.iconColor));
         icon.setDuplicateParentStateEnabled(true);
         row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
         TextView label = new TextView(activity);
         label.setText(title);
         label.setTextSize(0, 34 * scale);
         label.setTextColor(stateColors(-1));
         label.setDuplicateParentStateEnabled(true);
         label.setIncludeFontPadding(false);
         label.setSingleLine(true);
         label.setPadding(padding, 0, 0, 0);
         row.addView(label);
         this.labels.add(label);
         // Settings sits at the bottom of the rail, the rest are stacked from the top
         float top = itemSection == NavSection.SETTINGS ? 968.0F : index * 96.0F + 308.0F;
         FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams((int) (376.0F * scale), (int) (80.0F * scale));
         rowParams.leftMargin = (int) (32.0F * scale);
         // top is in unscaled units. For example, index 5 gives 5*96+308 = 788, which is then
         // multiplied by scale. Settings uses 968 instead of the 884 that its index 6 would give.
         rowParams.topMargin = (int) (top * scale);
         this.railContainer.addView(row, rowParams);
         // Stored with its section so setState can restyle rows and find the current one.
         this.sectionViews.add(new Pair(itemSection, row));
         index = nextIndex;
      }

      // The panel is 504 scaled units wide, and setState places it at the rail's right edge.
      this.panelContainer.addView(this.scrollView, new FrameLayout.LayoutParams((int) (504.0F * this.scale), -1));
   }

   /**
    * The id is always "all", and only the title changes with the section's ordinal: 2 gives the
    * film title, 3 the series title, and any other the channel title.
    */
   public static Category defaultCategory(NavSection section) {
      int ordinal = section.ordinal();
      return new Category("all", ordinal != 2 ? (ordinal != 3 ? "Tutti i canali" : "Tutte le serie") : "Tutti i film");
   }

   /**
    * ColorStateList uses the first state set that matches. The first colour therefore beats the
    * second when both states apply, and the empty set at the end gives defaultColor in every other
    * case.
    */
   public static ColorStateList stateColors(int defaultColor) {
      return new ColorStateList(
         new int[][]{new int[]{16842908}, new int[]{16842913}, new int[0]},
         new int[]{-16777216, -1, defaultColor}
      );
   }

   /**
    * Drops any incoming "all", "__latest__" and "__recent__" entries and then prepends fresh ones,
    * so these pseudo-categories show once and at the top. TV gets favourites followed by the
    * default; other sections get the default, latest and recent. For example, TV input [all,
    * __recent__, Sports] becomes [__favorites__, all, Sports].
    */
   public static ArrayList filterCategories(NavSection section, List categories) {
      section.getClass();
      categories.getClass();
      ArrayList filtered = new ArrayList();

      for (Object item : categories) {
         Category category = (Category) item;
         String id = category.id;
         if (!Intrinsics.areEqual(id, "all") && !Intrinsics.areEqual(id, "__latest__") && !Intrinsics.areEqual(id, "__recent__")) {
            filtered.add(item);
         }
      }

      if (section == NavSection.TV) {
         List header = CollectionsKt.listOf(
            new Category[]{new Category("__favorites__", "Preferiti"), defaultCategory(section)}
         );
         return (ArrayList) CollectionsKt.plus(header, filtered);
      } else {
         List header = CollectionsKt.listOf(
            new Category[]{defaultCategory(section), new Category("__latest__", "Ultimi aggiunti"), new Category("__recent__", "Visti di recente")}
         );
         return (ArrayList) CollectionsKt.plus(header, filtered);
      }
   }

   /**
    * Holds three entries in order: a rounded box from MediaUtils.createRoundBox for the first
    * state, a rounded selectedColor box for the second, and a transparent fill for anything else.
    * The order matters because StateListDrawable draws the first matching entry.
    */
   public static StateListDrawable buildItemBackground(MenuHolder holder) {
      StateListDrawable drawable = new StateListDrawable();
      int[] states = new int[]{16842908};
      GradientDrawable focused = MediaUtils.createRoundBox(-855825);
      float radius = 8.0F * holder.scale;
      focused.setCornerRadius(radius);
      drawable.addState(states, focused);
      states = new int[]{16842913};
      GradientDrawable selected = new GradientDrawable();
      selected.setColor(holder.selectedColor);
      selected.setCornerRadius(radius);
      drawable.addState(states, selected);
      states = new int[0];
      GradientDrawable idle = new GradientDrawable();
      idle.setColor(0);
      drawable.addState(states, idle);
      return drawable;
   }

   /**
    * Records the pick for the current section and marks each panel row with the same id as
    * selected. It then closes the menu and only afterwards tells the listener, so the listener
    * already sees state CLOSED.
    */
   public final void selectCategory(Category category) {
      category.getClass();
      this.selections.put(this.section, category);

      for (Object item : this.categoryViews) {
         Pair entry = (Pair) item;
         Category entryCategory = (Category) entry.getFirst();
         ((TextView) entry.getSecond()).setSelected(Intrinsics.areEqual(entryCategory.id, category.id));
      }

      this.setState(PanelState.CLOSED);
      this.listener.onChannelSelected(category);
   }

   /**
    * Puts the section back on its default "all" category and re-marks the rows. Unlike
    * selectCategory, it neither closes the menu nor notifies the listener.
    */
   public final void resetCategory() {
      NavSection current = this.section;
      Category category = defaultCategory(current);
      this.selections.put(current, category);

      for (Object item : this.categoryViews) {
         Pair entry = (Pair) item;
         Category entryCategory = (Category) entry.getFirst();
         ((TextView) entry.getSecond()).setSelected(Intrinsics.areEqual(entryCategory.id, "all"));
      }
   }

   /**
    * Falls back to the default without storing it, so selections has no entry for that section
    * until a pick or a reset.
    */
   public final Category currentCategory() {
      Category category = (Category) this.selections.get(this.section);
      if (category == null) {
         category = defaultCategory(this.section);
      }

      return category;
   }

   /**
    * Works in a fixed order: rail, panel, labels and rows, logo, focus inside the menu, then the
    * activity's root offset, scrim and guide focus. The previous state picks one of three
    * transitions: closing, opening from CLOSED, or moving between two open states.
    */
   public final void setState(PanelState newState) {
      PanelState previous = this.state;
      this.state = newState;
      boolean expanded;
      if (newState == PanelState.RAIL) {
         expanded = true;
      } else {
         expanded = false;
      }

      // The width is 440 scaled units only in RAIL and 112 otherwise, and the panel reuses the
      // same value as its x position.
      int railWidth = (int) ((expanded ? 440.0F : 112.0F) * this.scale);
      ValueAnimator running = this.animator;
      View rail = this.railContainer;
      if (newState == PanelState.CLOSED) {
         // A running width animation is cancelled in each branch, so it cannot overwrite the width
         // set here.
         if (running != null) {
            running.cancel();
         }

         rail.animate().cancel();
         // Slides the rail left by its own current width while fading it out over 200 ms;
         // DeferredViewTask runs when that animation ends.
         rail.animate().translationX(-(float) rail.getWidth()).alpha(0.0F).setDuration(200L).setInterpolator(ViewAnimations.interpolator).withEndAction(new DeferredViewTask(2, this)).start();
      } else if (previous == PanelState.CLOSED) {
         if (running != null) {
            running.cancel();
         }

         // Opening from CLOSED sets the width immediately with no width animation; the slide-in is
         // started further down.
         ViewGroup.LayoutParams layoutParams = rail.getLayoutParams();
         layoutParams.getClass();
         FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
         params.width = railWidth;
         rail.setLayoutParams(params);
         rail.setVisibility(0);
      } else {
         if (running != null) {
            running.cancel();
         }

         // Between two open states, the width animates over 350 ms from the current layout width
         // to the target, and WidthAnimatorListener receives each step.
         int[] widths = new int[2];
         ViewGroup.LayoutParams layoutParams = rail.getLayoutParams();
         layoutParams.getClass();
         widths[0] = ((FrameLayout.LayoutParams) layoutParams).width;
         widths[1] = railWidth;
         ValueAnimator widthAnimator = ValueAnimator.ofInt(widths);
         widthAnimator.setDuration(350L);
         widthAnimator.setInterpolator(ViewAnimations.interpolator);
         widthAnimator.addUpdateListener(new WidthAnimatorListener(this));
         widthAnimator.start();
         this.animator = widthAnimator;
      }

      float panelX = (int) ((expanded ? 440.0F : 112.0F) * this.scale);
      FrameLayout panel = this.panelContainer;
      if (newState == PanelState.CLOSED) {
         // Closing fades the panel out while sliding it 200 scaled units left.
         ViewAnimations.fadeSlideOut(ViewAnimations.INSTANCE, panel, -(float) (int) (200.0F * this.scale), 0.0F, 12);
      } else if (previous == PanelState.CLOSED) {
         // Opening starts the panel transparent and 200 units left of its final x, then animates
         // it to full alpha at panelX over 350 ms. For example, at scale 1 with a narrow rail it
         // moves from -88 to 112.
         panel.setTranslationX(panelX - (int) (200.0F * this.scale));
         panel.setAlpha(0.0F);
         panel.setVisibility(0);
         panel.animate().cancel();
         panel.animate().alpha(1.0F).translationX(panelX).setDuration(350L).setInterpolator(ViewAnimations.interpolator).start();
      } else {
         // While already open, only the panel's x moves, to follow the new rail width.
         ViewAnimations.slideX(panel, panelX);
      }

      // The rail slide-in runs only on the change from CLOSED to an open state, starting 112
      // scaled units left of its place.
      if (newState != PanelState.CLOSED && previous == PanelState.CLOSED) {
         ViewAnimations.fadeSlideInWithDefaults(rail, -(float) (int) (112.0F * this.scale), 0.0F, 0L, 12);
      }

      Iterator labelIterator = this.labels.iterator();

      while (labelIterator.hasNext()) {
         TextView label = (TextView) labelIterator.next();
         label.animate().cancel();
         // Expanded labels fade in after a 116 ms delay. Collapsed labels are hidden at once with
         // alpha reset to 0, so the next expand always starts from transparent.
         if (expanded) {
            label.setVisibility(0);
            label.setAlpha(0.0F);
            label.animate().alpha(1.0F).setStartDelay(116L).setDuration(200L).start();
         } else {
            label.setAlpha(0.0F);
            label.setVisibility(8);
         }
      }

      for (Object item : this.sectionViews) {
         Pair entry = (Pair) item;
         NavSection itemSection = (NavSection) entry.getFirst();
         LinearLayout row = (LinearLayout) entry.getSecond();
         // Rows can take focus only while the rail is expanded.
         row.setFocusable(expanded);
         View child = row.getChildAt(0);
         child.getClass();
         ImageView icon = (ImageView) child;
         if (expanded) {
            row.setBackground(buildItemBackground(this));
            int padding = (int) (24.0F * this.scale);
            row.setPadding(padding, 0, padding, 0);
            icon.clearColorFilter();
            ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
            layoutParams.getClass();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.width = (int) (376.0F * this.scale);
            params.leftMargin = (int) (32.0F * this.scale);
            row.setLayoutParams(params);
         } else {
            // Collapsed rows lose their background and padding and narrow to the 112-unit column.
            // The icon gets a colour filter that is white for the active section and another
            // colour for the rest, and expanding clears that filter.
            row.setBackground(null);
            row.setPadding(0, 0, 0, 0);
            int tint;
            if (itemSection == this.section) {
               tint = -1;
            } else {
               tint = -7371391;
            }

            icon.setColorFilter(tint);
            ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
            layoutParams.getClass();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.width = (int) (112.0F * this.scale);
            params.leftMargin = 0;
            row.setLayoutParams(params);
         }

         row.setGravity(expanded ? 16 : 17);
      }

      int accent = this.accentColor;
      SpannableString logoText;
      // Expanded logo text gets accentColor on characters 0 to 3 and white on 3 to 6. Collapsed
      // text is a single character in accentColor.
      if (expanded) {
         logoText = new SpannableString("Legend");
         logoText.setSpan(new ForegroundColorSpan(accent), 0, 3, 33);
         logoText.setSpan(new ForegroundColorSpan(-1), 3, 6, 33);
      } else {
         logoText = new SpannableString("L");
         logoText.setSpan(new ForegroundColorSpan(accent), 0, 1, 33);
      }

      TextView logoView = this.logo;
      logoView.setText(logoText);
      ViewGroup.LayoutParams logoParams = logoView.getLayoutParams();
      logoParams.getClass();
      ((FrameLayout.LayoutParams) logoParams).leftMargin = (int) ((expanded ? 48.0F : 36.0F) * this.scale);
      int focusability;
      // GROUPS gives the category list one descendant-focusability mode and every other state the
      // other, which governs whether its rows can take focus.
      if (newState == PanelState.GROUPS) {
         focusability = 262144;
      } else {
         focusability = 393216;
      }

      this.menuList.setDescendantFocusability(focusability);
      // Ordinal 0 moves no focus. Ordinal 1 focuses the panel row of currentCategory, or the first
      // row if none matches. Ordinal 2 focuses the rail row of the current section. Any other
      // ordinal throws.
      switch (newState.ordinal()) {
         case 0:
            break;
         case 1: {
            TextView target = null;
            for (Object item : this.categoryViews) {
               Pair entry = (Pair) item;
               if (Intrinsics.areEqual(((Category) entry.getFirst()).id, this.currentCategory().id)) {
                  target = (TextView) entry.getSecond();
                  break;
               }
            }

            if (target == null) {
               Pair first = (Pair) CollectionsKt.firstOrNull(this.categoryViews);
               if (first != null) {
                  target = (TextView) first.getSecond();
               } else {
                  target = null;
               }
            }

            if (target != null) {
               target.requestFocus();
            }

            if (target != null) {
               // Posted rather than run inline, so DispatchTask runs after setState has returned.
               target.post(new DispatchTask(this, target, 3));
            }
            break;
         }
         case 2: {
            for (Object item : this.sectionViews) {
               Pair entry = (Pair) item;
               if (entry.getFirst() == this.section) {
                  LinearLayout row = (LinearLayout) entry.getSecond();
                  if (row != null) {
                     row.requestFocus();
                  }
                  break;
               }
            }
            break;
         }
         default:
            throw new NoWhenBranchMatchedException();
      }

      // Each GuideActivity view read from here on throws UninitializedPropertyAccessException if
      // it has not been assigned yet.
      GuideCallbacks menuListener = this.listener;
      menuListener.getClass();
      GuideActivity guideActivity = menuListener.activity;
      FrameLayout root = guideActivity.root;
      if (root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("root");
         throw null;
      }

      // The offset is taken from the activity's menus holder, using that holder's state and scale.
      MenuHolder menus = guideActivity.menus;
      if (menus == null) {
         Intrinsics.throwUninitializedPropertyAccessException("menus");
         throw null;
      }

      // Shift the screen content by the width of the open menu
      float menusScale = menus.scale;
      float rootX = 0.0F;
      int menusOrdinal = menus.state.ordinal();
      if (menusOrdinal != 0) {
         int offset;
         if (menusOrdinal != 1) {
            if (menusOrdinal != 2) {
               throw new NoWhenBranchMatchedException();
            }

            // 944 equals 440 + 504 and 616 equals 112 + 504, the two rail widths plus the panel
            // width. At scale 1.5, ordinal 2 shifts the root by 1416 px.
            offset = 944;
         } else {
            offset = 616;
         }

         rootX = offset * menusScale;
      }

      ViewAnimations.slideX(root, rootX);
      // The scrim is toggled only on a TV that is not mobile, and it is shown whenever the new
      // state is not CLOSED.
      if (guideActivity.isTv && !guideActivity.isMobile) {
         View scrim = guideActivity.scrim;
         if (scrim == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrim");
            throw null;
         }

         scrim.setVisibility(newState != PanelState.CLOSED ? 0 : 8);
      }

      boolean closed;
      if (newState == PanelState.CLOSED) {
         closed = true;
      } else {
         closed = false;
      }

      View guide = guideActivity.guide;
      if (guide == null) {
         Intrinsics.throwUninitializedPropertyAccessException("guide");
         throw null;
      }

      NavSection tvSection = NavSection.TV;
      // While the menu is open, neither the guide nor the VOD grid can take focus; once it is
      // closed, only the one matching the activity's section can.
      guide.setFocusable(closed && guideActivity.section == tvSection);
      GuideGridPanel vod = guideActivity.vod;
      if (vod == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vod");
         throw null;
      }

      vod.grid.setFocusable(closed && guideActivity.section != tvSection);
      // On close, focus returns to the guide for the TV section and to the VOD grid for any other
      // section.
      if (closed) {
         View focusTarget;
         if (guideActivity.section == tvSection) {
            focusTarget = guideActivity.guide;
            if (focusTarget == null) {
               Intrinsics.throwUninitializedPropertyAccessException("guide");
               throw null;
            }
         } else {
            GuideGridPanel vodPanel = guideActivity.vod;
            if (vodPanel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("vod");
               throw null;
            }

            focusTarget = vodPanel.grid;
         }

         focusTarget.requestFocus();
      }
   }
}
