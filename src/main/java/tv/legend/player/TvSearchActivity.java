/*
 * Builds a search screen entirely in code and fills its results column from the text typed into
 * one search field. onCreate reads device_mode to choose the layout mode, the orientation and the
 * scale factor. It then builds the input row and a scrolling results column, attaches the
 * listeners, calls refreshResults once and may start a catalogue load. refreshResults either lists
 * stored recent searches when the query is too short, or filters the EPG cache to programmes that
 * have not ended and passes terms and data to BackgroundRunner with a SearchResultHandler. Recent
 * searches are kept in shared preferences as one newline-joined string, which addToSearchHistory
 * rewrites whenever a channel or VOD item is opened.
 */
package tv.legend.player;

import app.player.dispatch.Session;

import app.ui.CallbackClickListener;
import app.ui.BackgroundRunner;
import app.ui.Channel;
import app.ui.EpgCacheEntry;
import app.ui.FocusScaleListener;
import app.ui.FocusTask;
import app.ui.ImageLoader;
import app.ui.ItemMapper;
import app.ui.MediaUtils;
import app.ui.Programme;
import app.ui.EpgCache;
import app.ui.SearchEditorActionListener;
import app.ui.SearchHistoryClearer;
import app.ui.SearchResultHandler;
import app.ui.SearchTextWatcher;
import app.ui.StreamCatalog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import app.util.AppCore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import collections.CollectionUtils;
import kotlin.collections.EmptyList;
import collections.IterableUtils;
import kotlin.collections.MapsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppUtil;

import m2.a_2;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import tv.legend.tv.R;
import app.ui.MultiCallback;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

/**
 * Every view is created in code and sized by scale, so the layout numbers below are design units
 * measured against a 1080 (mobile) or 1920 (other modes) reference size.
 */
public final class TvSearchActivity extends Activity {
   public static final int SEARCH_MODE = 0;
   public final int hintColor = -6055788;
   public final int highlightColor = -29696;
   /**
    * Formats times as 24-hour hours and minutes using Italian locale conventions.
    */
   public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);
   /**
    * Multiplier from design units to pixels. It stays 1.0 until onCreate computes it, so any
    * helper called before that would build unscaled views.
    */
   public float scale = 1.0F;
   /**
    * Assigned in onCreate. Every reader checks it for null and throws instead of continuing, so
    * the methods below need onCreate to have run first.
    */
   public EditText searchInput;
   public LinearLayout resultsContainer;
   public boolean mobileMode;
   /**
    * FocusTask bound to this activity; onDestroy removes any queued post of it from
    * BackgroundRunner.mainHandler.
    */
   public final FocusTask pendingRunnable = new FocusTask(this, 0);
   /**
    * Counts calls to refreshResults; each search pass captures the new value as its id.
    */
   public int refreshCount;

   /**
    * Reads the stored history string, splits it on newlines and keeps the non-blank pieces in
    * stored order, which is newest first. With no stored value it returns the shared Kotlin empty
    * list, which cannot be modified.
    */
   public static List getSearchHistory() {
      SharedPreferences prefs = AppCore.prefs;
      if (prefs == null) {
         a_2.b("prefs");
         throw null;
      }

      // Null when nothing has been saved yet. A stored empty string instead splits into a single
      // blank piece, which gives an empty ArrayList.
      String stored = prefs.getString("tv.search_history", null);
      if (stored != null) {
         // Splits with no limit, so consecutive newlines produce empty pieces that the blank check
         // below removes.
         Iterable parts = StringsKt.split(stored, new char[]{'\n'}, false, 0);
         ArrayList history = new ArrayList<>();
         for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
               history.add(part);
            }
         }
         return history;
      }

      return EmptyList.INSTANCE;
   }

   /**
    * Moves the trimmed query to the front of the stored history and drops any existing entry equal
    * to it ignoring case. For history ["news", "Film"] and input " film ", the saved list becomes
    * ["film", "news"]. Queries shorter than two characters after trimming are not stored.
    */
   public static void addToSearchHistory(String text) {
      String query = StringsKt.trim(text).toString();
      if (query.length() < 2) {
         return;
      }

      List latest = CollectionsKt.listOf(query);
      Iterable history = getSearchHistory();
      ArrayList others = new ArrayList<>();
      for (Object item : history) {
         // Case-insensitive match, so "FILM" replaces "film" instead of adding a second entry, and
         // the newly typed spelling is the one kept.
         if (!StringsKt.equals((String) item, query, true)) {
            others.add(item);
         }
      }

      // Newest entry first, at most 10 entries kept
      String joined = CollectionUtils.joinToString(CollectionUtils.take(CollectionUtils.plus(latest, others), 10), "\n", null, 62);
      SharedPreferences prefs = AppCore.prefs;
      if (prefs == null) {
         a_2.b("prefs");
         throw null;
      }

      MediaUtils.saveString(prefs, "tv.search_history", joined);
   }

   /**
    * Saves the typed text to history, returns the channel id to the calling activity under
    * search_channel_id with result code -1, and closes this screen.
    */
   public final void onChannelSelected(Channel channel) {
      EditText field = this.searchInput;
      if (field == null) {
         a_2.b("field");
         throw null;
      }

      addToSearchHistory(field.getText().toString());
      this.setResult(-1, new Intent().putExtra("search_channel_id", channel.id));
      this.finish();
   }

   /**
    * Saves the typed text to history and opens VodDetailActivity with the item id and the movie
    * flag; this screen is not finished, so it stays underneath.
    */
   public final void openVodDetail(String id, boolean movie) {
      EditText field = this.searchInput;
      if (field == null) {
         a_2.b("field");
         throw null;
      }

      addToSearchHistory(field.getText().toString());
      Intent i = new Intent(this, VodDetailActivity.class)
         .putExtra("extra_vod_id", id)
         .putExtra("extra_vod_movie", movie);
      this.startActivity(i);
   }

   /**
    * Rebuilds the results column for the current text. The query is trimmed, passed through
    * StreamCatalog.normalizeForSearch and split on whitespace runs into non-empty terms. If those
    * terms hold fewer than two characters in total, history rows or a hint are shown; otherwise
    * the EPG cache is filtered and the search is handed to BackgroundRunner.
    */
   public final void refreshResults() {
      EditText field = this.searchInput;
      if (field == null) {
         a_2.b("field");
         throw null;
      }

      String query = StringsKt.trim(field.getText().toString()).toString();
      String normalized = StreamCatalog.normalizeForSearch(query);
      // Manual whitespace split: a normalized "la  casa" gives ["la", "casa"]. A leading or
      // trailing space gives an empty piece that the filter below drops, and text with no
      // whitespace becomes a single term.
      Pattern whitespace = Pattern.compile("\\s+");
      Matcher matcher = whitespace.matcher(normalized);
      Iterable terms;
      if (!matcher.find()) {
         terms = CollectionsKt.listOf(normalized.toString());
      } else {
         ArrayList parts = new ArrayList<>(10);
         int start = 0;
         do {
            parts.add(normalized.subSequence(start, matcher.start()).toString());
            start = matcher.end();
         } while (matcher.find());
         parts.add(normalized.subSequence(start, normalized.length()).toString());
         terms = parts;
      }

      ArrayList searchTerms = new ArrayList<>();
      for (Object term : terms) {
         if (((String) term).length() > 0) {
            searchTerms.add(term);
         }
      }

      LinearLayout results = this.resultsContainer;
      if (results == null) {
         a_2.b("results");
         throw null;
      }

      // Old results are removed before either branch adds its views.
      results.removeAllViews();
      // Measures the terms joined with no separator, so "a b" counts as 2 and goes on to search,
      // while a lone "a" shows history instead.
      if (CollectionUtils.joinToString(searchTerms, "", null, 62).length() < 2) {
         // The counter still advances here, so the id captured by any search started earlier no
         // longer equals refreshCount.
         ++this.refreshCount;
         List historyList = getSearchHistory();
         if (historyList.isEmpty()) {
            results = this.resultsContainer;
            if (results == null) {
               a_2.b("results");
               throw null;
            }

            // With no history, the only view shown is a hint line pushed 80 units down from the
            // top.
            TextView empty = this.createTextView(34.0F, this.hintColor);
            empty.setText("Cerca canali, programmi TV, film e serie");
            empty.setPadding(0, (int)(80.0F * this.scale), 0, 0);
            results.addView(empty);
         } else {
            results = this.resultsContainer;
            if (results == null) {
               a_2.b("results");
               throw null;
            }

            results.addView(this.createSectionHeader("Ricerche recenti", null));
            Iterator historyIterator = historyList.iterator();

            while(historyIterator.hasNext()) {
               String historyTerm = (String)historyIterator.next();
               LinearLayout rows = this.resultsContainer;
               if (rows == null) {
                  a_2.b("results");
                  throw null;
               }

               // Each history row hands its term to a MultiCallback with code 18. Rows fill the
               // width in mobile mode and are 760 units wide otherwise, with an 8-unit gap between
               // them.
               LinearLayout histRow = this.createIconRow(historyTerm, R.drawable.ic_restore, new MultiCallback(this, historyTerm, 18));
               LinearLayout.LayoutParams histLp = new LinearLayout.LayoutParams(this.mobileMode ? -1 : (int)(760.0F * this.scale), (int)(80.0F * this.scale));
               histLp.bottomMargin = (int)(8.0F * this.scale);
               rows.addView(histRow, histLp);
            }

            LinearLayout rows = this.resultsContainer;
            if (rows == null) {
               a_2.b("results");
               throw null;
            }

            // The last row clears the history through SearchHistoryClearer. Its 16-unit top margin
            // sets it apart from the list above.
            LinearLayout clearRow = this.createIconRow("Pulisci", R.drawable.ic_card_clear, new SearchHistoryClearer(this));
            LinearLayout.LayoutParams clearLp = new LinearLayout.LayoutParams(this.mobileMode ? -1 : (int)(760.0F * this.scale), (int)(80.0F * this.scale));
            clearLp.topMargin = (int)(16.0F * this.scale);
            rows.addView(clearRow, clearLp);
         }
      } else {
         // The new counter value is passed to SearchResultHandler as the id of this search.
         int searchId = ++this.refreshCount;
         Handler mainHandler = EpgCache.handler;
         Session currentClient = AppCore.session;
         Session cacheVersion = EpgCache.registry;
         // Drop cached data when the active source has changed
         if (currentClient != cacheVersion) {
            // generation is bumped and the three collections cleared only when a previous session
            // was recorded. When registry is still null, only the current session is stored.
            if (cacheVersion != null) {
               EpgCache.generation++;
               EpgCache.cache.clear();
               EpgCache.pending.clear();
               EpgCache.queue.clear();
            }

            EpgCache.registry = currentClient;
         }

         long now = System.currentTimeMillis();
         Iterable entries = EpgCache.cache.entrySet();
         // The LinkedHashMap is sized from the cache's entry count via mapCapacity, never below
         // 16, and keeps the cache's iteration order.
         int capacity = MapsKt.mapCapacity(IterableUtils.sizeOrDefault(entries));
         Map upcoming = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

         // Per channel, keep only programmes that have not ended yet
         for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            String channelId = (String)entry.getKey();
            Iterable programs = ((EpgCacheEntry)entry.getValue()).programs;
            ArrayList current = new ArrayList<>();
            for (Object element : programs) {
               // Keeps programmes whose stop time lies after now, so one ending exactly now is
               // dropped. A channel with nothing left still gets an entry with an empty list.
               if (((Programme)element).stop > now) {
                  current.add(element);
               }
            }

            upcoming.put(channelId, current);
         }

         // The terms and the filtered programme map go to a MultiCallback with code 20.
         // SearchResultHandler receives this activity, the search id and the trimmed query as
         // typed, before normalization.
         BackgroundRunner.submit(this, new MultiCallback(searchTerms, upcoming, 20), new SearchResultHandler(this, searchId, query, 1));
      }

   }

   /**
    * Section title in the highlight colour. With a count, "Film" and 12 give "Film (12)"; a null
    * count shows the title alone.
    */
   public final TextView createSectionHeader(String text, Integer count) {
      TextView tv = this.createTextView(30.0F, this.highlightColor);
      tv.setText((CharSequence)(count != null ? text + " (" + count + ")" : text));
      tv.setTypeface(Typeface.create("sans-serif-medium", 0));
      tv.setPadding(0, (int)(36.0F * this.scale), 0, (int)(18.0F * this.scale));
      return tv;
   }

   /**
    * Base text factory used by every label: the size is multiplied by scale, and font padding is
    * turned off so that spacing comes only from the padding values set by callers.
    */
   public final TextView createTextView(float size, int color) {
      TextView tv = new TextView(this);
      tv.setTextSize(0, size * this.scale);
      tv.setTextColor(color);
      tv.setIncludeFontPadding(false);
      return tv;
   }

   /**
    * Card of 200 by 300 units that shows the name centred, up to three lines and ending in an
    * ellipsis. When logoUrl is non-blank, an image is added after the text, so it is drawn on top
    * of the name. Its 4-unit margins leave the frame's border visible around it.
    */
   public final FrameLayout createPosterCard(String name, String logoUrl, Function0 action) {
      FrameLayout card = this.createFocusFrame(200.0F, 300.0F, action);
      TextView tv = this.createTextView(26.0F, -1);
      tv.setText(name);
      tv.setGravity(17);
      tv.setMaxLines(3);
      tv.setEllipsize(TextUtils.TruncateAt.END);
      int pad = (int)(14.0F * this.scale);
      tv.setPadding(pad, 0, pad, 0);
      card.addView(tv, new FrameLayout.LayoutParams(-1, -2, 17));
      if (logoUrl != null && !StringsKt.isBlank(logoUrl)) {
         ImageView img = new ImageView(this);
         img.setScaleType(ImageView.ScaleType.CENTER_CROP);
         img.setClipToOutline(true);
         img.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
         // The image request uses the unscaled 200 by 300 design size, which keeps the card's
         // aspect ratio.
         ImageLoader.loadInto(logoUrl, img, 0, 200, 300);
         ViewGroup.MarginLayoutParams imgLp = new FrameLayout.LayoutParams(-1, -1);
         int m = (int)(4.0F * this.scale);
         imgLp.setMargins(m, m, m, m);
         card.addView(img, imgLp);
      }

      return card;
   }

   /**
    * Focusable, clickable frame sized width and height times scale, with a 20-unit right margin
    * that spaces the cards in a row. Clicks run action through CallbackClickListener, and focus
    * changes go to FocusScaleListener.
    */
   public final FrameLayout createFocusFrame(float width, float height, Function0 action) {
      FrameLayout frame = new FrameLayout(this);
      frame.setFocusable(true);
      frame.setClickable(true);
      StateListDrawable stateList = new StateListDrawable();
      int[] states = new int[]{16842908};
      GradientDrawable focusedDrawable = MediaUtils.createRoundBox(-13949661);
      focusedDrawable.setStroke((int)(4.0F * this.scale), -1);
      focusedDrawable.setCornerRadius(8.0F * this.scale);
      // The one-state entry is added before the empty state set, because StateListDrawable uses
      // the first entry that matches and the empty set matches any state.
      stateList.addState(states, focusedDrawable);
      states = new int[0];
      GradientDrawable normalDrawable = MediaUtils.createRoundBox(-14607334);
      normalDrawable.setCornerRadius(8.0F * this.scale);
      stateList.addState(states, normalDrawable);
      frame.setBackground(stateList);
      LinearLayout.LayoutParams frameLp = new LinearLayout.LayoutParams((int)(width * this.scale), (int)(height * this.scale));
      frameLp.rightMargin = (int)(20.0F * this.scale);
      frame.setLayoutParams(frameLp);
      frame.setOnFocusChangeListener(new FocusScaleListener(0));
      frame.setOnClickListener(new CallbackClickListener(action, 6));
      return frame;
   }

   /**
    * Horizontal row holding an icon and a single-line label. Both take their tint or colour from
    * one ColorStateList and copy the row's drawable state, so they change colour together with the
    * row's background.
    */
   public final LinearLayout createIconRow(String label, int iconRes, Function0 action) {
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(0);
      row.setGravity(16);
      row.setFocusable(true);
      row.setClickable(true);
      int pad = (int)(24.0F * this.scale);
      row.setPadding(pad, 0, pad, 0);
      StateListDrawable bg = new StateListDrawable();
      int[] states = new int[]{16842908};
      GradientDrawable selected = MediaUtils.createRoundBox(-855825);
      selected.setCornerRadius((float)8 * this.scale);
      bg.addState(states, selected);
      states = new int[0];
      GradientDrawable transparent = MediaUtils.createRoundBox(0);
      transparent.setCornerRadius((float)8 * this.scale);
      bg.addState(states, transparent);
      row.setBackground(bg);
      // Colour entries follow the same order as the background: the state entry first, then the
      // empty set as the default.
      ColorStateList textColor = new ColorStateList(new int[][]{new int[]{16842908}, new int[0]}, new int[]{-16777216, -1});
      ImageView imageView = new ImageView(row.getContext());
      imageView.setImageResource(iconRes);
      imageView.setImageTintList(textColor);
      imageView.setDuplicateParentStateEnabled(true);
      int iconSize = (int)(36.0F * this.scale);
      row.addView(imageView, new LinearLayout.LayoutParams(iconSize, iconSize));
      TextView text = this.createTextView(32.0F, -1);
      text.setText(label);
      text.setTextColor(textColor);
      text.setDuplicateParentStateEnabled(true);
      text.setSingleLine(true);
      text.setPadding((int)(24.0F * this.scale), 0, 0, 0);
      row.addView(text);
      row.setOnClickListener(new CallbackClickListener(action, 5));
      return row;
   }

   /**
    * Appends a header showing count, then a horizontally scrolling row of the given card views in
    * list order. The count is displayed as passed and is not compared with cards.size().
    */
   public final void addResultSection(String title, int count, ArrayList cards) {
      LinearLayout results = this.resultsContainer;
      if (results == null) {
         a_2.b("results");
         throw null;
      }

      results.addView(this.createSectionHeader(title, Integer.valueOf(count)));
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(0);
      // Clipping is turned off on both the row and the scroller, so children drawn past their own
      // bounds stay visible.
      row.setClipChildren(false);
      row.setClipToPadding(false);
      int pad = (int)(12.0F * this.scale);
      row.setPadding(pad, pad, pad, pad);
      int size = cards.size();
      int index = 0;
      while (index < size) {
         Object card = cards.get(index);
         index++;
         row.addView((View)card);
      }

      LinearLayout container = this.resultsContainer;
      if (container == null) {
         a_2.b("results");
         throw null;
      }

      HorizontalScrollView scroller = new HorizontalScrollView(this);
      scroller.setHorizontalScrollBarEnabled(false);
      scroller.setClipChildren(false);
      scroller.setClipToPadding(false);
      scroller.addView(row);
      container.addView(scroller);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      SharedPreferences prefs = AppCore.prefs;
      if (prefs == null) {
         a_2.b("prefs");
         throw null;
      }

      boolean mobile = true;
      if (prefs.getString("device_mode", null) != null) {
         SharedPreferences modePrefs = AppCore.prefs;
         if (modePrefs == null) {
            a_2.b("prefs");
            throw null;
         }

         if (!a_2.a(modePrefs.getString("device_mode", null), "mobile")) {
            mobile = false;
         }
      }

      this.mobileMode = mobile;
      prefs = AppCore.prefs;
      if (prefs == null) {
         a_2.b("prefs");
         throw null;
      }

      int orientation;
      if (a_2.a(prefs.getString("device_mode", null), "tv")) {
         orientation = 0;
      } else {
         SharedPreferences modePrefs = AppCore.prefs;
         if (modePrefs == null) {
            a_2.b("prefs");
            throw null;
         }

         orientation = a_2.a(modePrefs.getString("device_mode", null), "tablet") ? 6 : 1;
      }

      this.setRequestedOrientation(orientation);
      DisplayMetrics dm = this.getResources().getDisplayMetrics();
      float intScaleFactor;
      float baseSize;
      if (this.mobileMode) {
         // Mobile mode scales from the shorter side against 1080, other modes from the longer side
         // against 1920. A 1080x2340 phone gets 1.0 and a 3840x2160 screen gets 2.0.
         intScaleFactor = (float)(dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels);
         baseSize = 1080.0F;
      } else {
         int initialValue = LegendApp.initialValue;
         // Immersive mode is enabled only outside mobile mode.
         AppUtil.enableImmersiveMode(this);
         intScaleFactor = (float)(dm.widthPixels < dm.heightPixels ? dm.heightPixels : dm.widthPixels);
         baseSize = 1920.0F;
      }

      this.scale = intScaleFactor / baseSize;
      FrameLayout root = new FrameLayout(this);
      root.setBackgroundColor(-15462128);
      int hPad = (int)((this.mobileMode ? 40.0F : 96.0F) * this.scale);
      LinearLayout input = new LinearLayout(this);
      input.setOrientation(0);
      input.setGravity(16);
      input.setPadding((int)(28.0F * this.scale), 0, (int)(28.0F * this.scale), 0);
      GradientDrawable bed = new GradientDrawable();
      bed.setColor(-13949661);
      bed.setCornerRadius(12.0F * this.scale);
      input.setBackground(bed);
      ImageView imageView = new ImageView(this);
      imageView.setImageResource(R.drawable.ic_rail_search);
      imageView.setColorFilter(this.hintColor);
      int dot = (int)(40.0F * this.scale);
      input.addView(imageView, new LinearLayout.LayoutParams(dot, dot));
      EditText editText = new EditText(this);
      editText.setHint("Cerca");
      editText.setHintTextColor(this.hintColor);
      editText.setTextColor(-1);
      editText.setTextSize(0, 36.0F * this.scale);
      editText.setBackground(null);
      editText.setSingleLine(true);
      editText.setImeOptions(268435459);
      editText.setPadding((int)(24.0F * this.scale), 0, 0, 0);
      this.searchInput = editText;
      input.addView(editText, new LinearLayout.LayoutParams(0, -1, 1.0F));
      // Outside mobile mode the input box is 1100 units wide; in both modes it is 96 units tall
      // with hPad on each side.
      FrameLayout.LayoutParams inputLp = new FrameLayout.LayoutParams(this.mobileMode ? -1 : (int)(1100.0F * this.scale), (int)(96.0F * this.scale), 8388659);
      inputLp.leftMargin = hPad;
      inputLp.rightMargin = hPad;
      inputLp.topMargin = (int)((this.mobileMode ? 60.0F : 56.0F) * this.scale);
      root.addView(input, inputLp);
      LinearLayout results = new LinearLayout(this);
      results.setOrientation(1);
      results.setClipChildren(false);
      results.setPadding(hPad, 0, hPad, (int)(80.0F * this.scale));
      this.resultsContainer = results;
      ScrollView scrollView = new ScrollView(this);
      scrollView.setVerticalScrollBarEnabled(false);
      scrollView.setClipChildren(false);
      LinearLayout container = this.resultsContainer;
      if (container == null) {
         a_2.b("results");
         throw null;
      }

      scrollView.addView(container);
      FrameLayout.LayoutParams scrollLp = new FrameLayout.LayoutParams(-1, -1);
      // The scroll view's top margin of 180 or 176 units is larger than the input's top margin
      // plus height (60 + 96 = 156, or 56 + 96 = 152), which leaves a 24-unit gap below the search
      // box.
      scrollLp.topMargin = (int)((this.mobileMode ? 180.0F : 176.0F) * this.scale);
      root.addView(scrollView, scrollLp);
      this.setContentView(root);
      EditText field = this.searchInput;
      if (field == null) {
         a_2.b("field");
         throw null;
      }

      // Text changes go to SearchTextWatcher and editor actions go to SearchEditorActionListener,
      // both attached only after the content view is set.
      field.addTextChangedListener(new SearchTextWatcher(2, this));
      field = this.searchInput;
      if (field == null) {
         a_2.b("field");
         throw null;
      }

      field.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
      field = this.searchInput;
      if (field == null) {
         a_2.b("field");
         throw null;
      }

      field.requestFocus();
      // The field is empty at this point, so the first pass shows history or the hint.
      this.refreshResults();
      // Load the catalogue only if any part of it is still empty
      if (!StreamCatalog.liveStreams.isEmpty() && !StreamCatalog.vodStreams.isEmpty() && !StreamCatalog.seriesStreams.isEmpty()) {
         return;
      }

      // Submits an ItemMapper with code 4 paired with a SearchHistoryClearer for this activity.
      BackgroundRunner.submit(this, new ItemMapper(4), new SearchHistoryClearer(this));
   }

   /**
    * Depth-first search, in child order, for the first child that is focusable and has visibility
    * 0. A focusable group is returned itself before its children are searched. The group passed in
    * is never tested, and null is returned when nothing matches.
    */
   public static View findFocusableView(ViewGroup group) {
      int childCount = group.getChildCount();

      for(int index = 0; index < childCount; ++index) {
         View child = group.getChildAt(index);
         if (child.isFocusable() && child.getVisibility() == 0) {
            return child;
         }

         if (child instanceof ViewGroup) {
            View found = findFocusableView((ViewGroup)child);
            if (found != null) {
               return found;
            }
         }
      }

      return null;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Removes queued posts of pendingRunnable from BackgroundRunner.mainHandler, so a pending
      // run does not fire after the activity is destroyed.
      BackgroundRunner.mainHandler.removeCallbacks(pendingRunnable);
   }
}
