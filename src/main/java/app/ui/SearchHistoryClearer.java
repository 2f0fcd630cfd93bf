/*
 * Adapts TvSearchActivity actions to Kotlin function types. The one-argument form ignores its
 * argument and refreshes the results. The no-argument form erases the saved search history,
 * refreshes the results and returns focus to the search input.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import tv.legend.player.TvSearchActivity;
import app.util.AppCore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchHistoryClearer implements Function0, Function1 {
    public final TvSearchActivity activity;

    public SearchHistoryClearer(TvSearchActivity tvSearchActivity) {
        this.activity = tvSearchActivity;
    }

    @Override
    public Object invoke(Object obj) {
        int i = TvSearchActivity.SEARCH_MODE;
        this.activity.refreshResults();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke() {
        int i = TvSearchActivity.SEARCH_MODE;
        SharedPreferences prefs = AppCore.prefs;
        if (prefs == null) {
            m2.a_2.b("prefs");
            throw null;
        }
        // Storing null under tv.search_history removes the key; apply writes it to disk
        // asynchronously.
        prefs.edit().putString("tv.search_history", null).apply();
        TvSearchActivity tvSearchActivity = this.activity;
        tvSearchActivity.refreshResults();
        View view = tvSearchActivity.searchInput;
        if (view == null) {
            m2.a_2.b("field");
            throw null;
        }
        // Focus returns to the input so typing can resume right after clearing.
        view.requestFocus();
        return Unit.INSTANCE;
    }
}
