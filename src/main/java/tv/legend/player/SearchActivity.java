/*
 * Builds a global search screen whose results are rows of media cards grouped into titled
 * sections. performSearch normalizes and splits the query into tokens, clears the results, then
 * either shows a hint or submits a background search tagged with an incremented searchCount, which
 * SearchResultHandler receives with the query. addResultSection, createResultCard and
 * createMessageView build the views placed into layoutResults, all sized in dp through dpToPx.
 * onCreate starts catalog loading when any StreamCatalog list is empty, and onDestroy removes
 * pending searchRunnable callbacks from the main handler.
 */
package tv.legend.player;

import app.player.dispatch.LoginSearchCallbacks;

import app.ui.ClickHandler;
import app.ui.CallbackClickListener;
import app.ui.BackgroundRunner;
import app.ui.ImageLoader;
import app.ui.StreamCatalog;
import app.ui.SearchResultHandler;
import app.ui.SearchTextWatcher;
import app.ui.SettingsAction;
import app.ui.DeferredViewTask;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import app.util.AppCore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import g2.f_2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppUtil;

import kotlin.jvm.functions.Function0;

import kotlin.text.StringsKt;

import tv.legend.tv.R;
import kotlin.collections.CollectionsKt;

/**
 * Ricerca globale: cerca insieme in Diretta, Film e Serie.
 */

public final class SearchActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    public EditText etSearch;
    public LinearLayout layoutResults;
    /**
     * Incremented by every performSearch call, including calls that stop at the length check; the
     * new value is passed to SearchResultHandler as the id of that search.
     */
    public int searchCount;

    /**
     * Kept as a single field instance so onDestroy can remove exactly this runnable from
     * BackgroundRunner.mainHandler.
     */
    public final DeferredViewTask searchRunnable = new DeferredViewTask(7, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation("tv".equals(AppCore.prefs.getString("device_mode", null)) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ("tablet".equals(AppCore.prefs.getString("device_mode", null)) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        // Immersive mode is applied only in TV mode; the orientation above is chosen for all three
        // modes.
        if ("tv".equals(AppCore.prefs.getString("device_mode", null))) AppUtil.enableImmersiveMode(this);
        setContentView(R.layout.activity_search);
        etSearch = (EditText) findViewById(R.id.et_global_search);
        layoutResults = (LinearLayout) findViewById(R.id.layout_search_results);
        findViewById(R.id.btn_search_back).setOnClickListener(new ClickHandler(2, this));
        etSearch.addTextChangedListener(new SearchTextWatcher(1, this));
        etSearch.requestFocus();
        // Se i cataloghi non sono ancora tutti caricati, avvia il caricamento.
        if (StreamCatalog.liveStreams.isEmpty() || StreamCatalog.vodStreams.isEmpty() || StreamCatalog.seriesStreams.isEmpty()) {
            BackgroundRunner.submit(this, new SettingsAction(27), new LoginSearchCallbacks(7, this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops a pending search from building views after the activity is
        // destroyed.
        BackgroundRunner.mainHandler.removeCallbacks(searchRunnable);
    }

    public final void performSearch() {
        final String query = StringsKt.trim(etSearch.getText().toString()).toString();
        String normalized = StreamCatalog.normalizeForSearch(query);
        // Divide la query normalizzata sugli spazi e scarta i pezzi vuoti.
        Matcher matcher = Pattern.compile("\\s+").matcher(normalized);
        Iterable<String> parts;
        // The manual split keeps empty pieces the way a regex split would: " ab  cd" yields "",
        // "ab" and "cd", and the filter below drops the empty one; with no whitespace the whole
        // normalized string is the only part.
        if (!matcher.find()) {
            parts = CollectionsKt.listOf(normalized);
        } else {
            ArrayList<String> split = new ArrayList<>(10);
            int start = 0;
            do {
                split.add(normalized.substring(start, matcher.start()));
                start = matcher.end();
            } while (matcher.find());
            split.add(normalized.substring(start));
            parts = split;
        }
        ArrayList<String> tokens = new ArrayList<>();
        for (String part : parts) {
            if (part.length() > 0) {
                tokens.add(part);
            }
        }
        // Old results are cleared and the counter advanced before the length check, so even a
        // too-short query removes previous results and gets a new search number.
        layoutResults.removeAllViews();
        int currentSearch = searchCount + 1;
        searchCount = currentSearch;
        // The 2-character minimum is applied to f_2.v0's result over the filtered tokens, not to
        // the raw query.
        if (f_2.v0(tokens, "", null, 62).length() < 2) {
            layoutResults.addView(createMessageView("Scrivi almeno 2 lettere: cerco in Diretta, Film e Serie insieme."));
            return;
        }
        layoutResults.addView(createMessageView("Ricerca in corso…"));
        // The handler receives the trimmed query as typed, while the background work gets the
        // normalized tokens.
        BackgroundRunner.submit(this, new LoginSearchCallbacks(8, tokens), new SearchResultHandler(this, currentSearch, query, 0));
    }

    public final void addResultSection(String title, int totalCount, ArrayList<View> cards) {
        TextView header = new TextView(this);
        String suffix;
        // When fewer cards than matches are shown, the header gives both counts: 40 matches with
        // 20 cards reads "Film · 40 risultati (primi 20)"; otherwise a count of 1 uses "risultato"
        // and any other count "risultati".
        if (totalCount > cards.size()) {
            suffix = title + " · " + totalCount + " risultati (primi " + cards.size() + ")";
        } else {
            suffix = title + " · " + totalCount + " " + (totalCount == 1 ? "risultato" : "risultati");
        }
        header.setText(suffix);
        header.setTextSize(12f);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setTextColor(Color.parseColor("#FF8C00"));
        header.setPadding(0, dpToPx(14), 0, dpToPx(8));
        layoutResults.addView(header);

        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (View card : cards) row.addView(card);
        // Each section's row gets its own horizontal scroll, so sections scroll independently
        // inside the vertical results list.
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.addView(row);
        layoutResults.addView(scroll);
    }

    public final View createResultCard(String title, String rating, String poster, String genres, final Function0 item) {
        boolean isTv = "tv".equals(AppCore.prefs.getString("device_mode", null));
        // Cards are 150 dp wide on TV and 118 dp elsewhere, which at density 2.0 gives 300 or 236
        // px.
        int w = dpToPx(isTv ? 150 : 118);
        LayoutInflater lInflater = LayoutInflater.from(this);
        // Inflated against layoutResults without attaching; the layout params are then replaced
        // with a fixed-width LinearLayout.LayoutParams because the card actually goes into a
        // section row.
        View card = lInflater.inflate(R.layout.item_media_card, layoutResults, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, dpToPx(10), 0);
        card.setLayoutParams(lp);
        ((TextView) card.findViewById(R.id.tv_media_title)).setText(title);
        ((TextView) card.findViewById(R.id.tv_media_rating)).setText(rating);
        ((TextView) card.findViewById(R.id.tv_media_sub))
                .setText(StringsKt.trim((String) f_2.s0(StringsKt.split(genres, new char[]{',', '/'}, false, 0))).toString());
        View pb = card.findViewById(R.id.pb_media_progress);
        // The progress view is optional in the card layout and is hidden for search results.
        if (pb != null) pb.setVisibility(View.GONE);
        ImageLoader.loadInto(poster, (ImageView) card.findViewById(R.id.iv_media_poster), R.drawable.banner, 280, 400);
        card.setFocusable(true);
        card.setClickable(true);
        card.setOnClickListener(new CallbackClickListener(item, 3));
        return card;
    }

    public final TextView createMessageView(String message) {
        TextView text = new TextView(this);
        text.setText(message);
        text.setTextSize(14f);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#ABA3A1"));
        // Only top padding is set, pushing the centered message 40 dp below the previous content.
        text.setPadding(0, dpToPx(40), 0, 0);
        return text;
    }

    public final int dpToPx(int dp) {
        DisplayMetrics m = getResources().getDisplayMetrics();
        // The cast truncates instead of rounding: 10 dp at density 1.5 gives 15 px, but 14 dp at
        // density 0.75 gives 10 px, not 10.5.
        return (int) (dp * m.density);
    }

}
