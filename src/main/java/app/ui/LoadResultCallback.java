/*
 * Handles the end of a catalog load for MainActivity, taking the outcome, a d_2, as its one
 * argument. Mode 0 covers series, 1 movies, and any other value live channels. Every mode first
 * turns off the refresh state on statusText and updates the last-sync labels. It then shows a long
 * error toast when outcome.g is a c_2. Otherwise series and movies put the new StreamCatalog list
 * into their adapter and reselect the prior category, and live channels hand over to
 * onLiveCatalogLoaded.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collection;
import java.util.Iterator;

import f2.c_2;
import f2.d_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import m2.a_2;
import tv.legend.player.MainActivity;
import tv.legend.tv.R;

public final class LoadResultCallback implements Function1 {
    public final int mode;
    public final MainActivity activity;
    public final TextView statusText;
    public final boolean showToast;

    public LoadResultCallback(MainActivity activity, TextView statusText, boolean showToast, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.statusText = statusText;
        this.showToast = showToast;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // This is the category chosen when the previously selected one is not in the new list.
        String allValue = "all";
        // This stays null unless the search below finds the current category.
        String selected = null;
        boolean showToast = this.showToast;
        TextView statusText = this.statusText;
        MainActivity activity = this.activity;
        d_2 outcome = (d_2) obj;
        switch (mode) {
            case 0:
                // This runs before the outcome check, so the refresh state ends on failure as well
                // as on success.
                MainActivity.setRefreshing(statusText, false);
                View seriesSpinner = activity.findViewById(R.id.pb_series_loading);
                // The null checks let layouts without these loading views pass, and 8 is
                // View.GONE.
                if (seriesSpinner != null) {
                    seriesSpinner.setVisibility(8);
                }
                View seriesText = activity.findViewById(R.id.tv_series_loading);
                if (seriesText != null) {
                    seriesText.setVisibility(8);
                }
                activity.updateLastSyncLabels();
                if (outcome.g instanceof c_2) {
                    Toast.makeText(activity, "Impossibile caricare le serie. Controlla la connessione.", 1).show();
                } else {
                    CategoryAdapter seriesAdapter = activity.seriesCategoryAdapter;
                    // The list is swapped before notifyDataSetChanged so the redraw uses the new
                    // categories.
                    seriesAdapter.categories = StreamCatalog.seriesCategories;
                    seriesAdapter.notifyDataSetChanged();
                    String seriesCategory = activity.seriesCategory;
                    Object categories = StreamCatalog.seriesCategories;
                    // Suppose seriesCategory is "12" and the ids are "5" and "12". The loop stops
                    // at the first id for which a_2.a with "12" is true, and selected becomes
                    // "12". If the iterator runs out or the list is empty, selected stays null and
                    // "all" is chosen.
                    search: {
                        if (!((Collection) categories).isEmpty()) {
                            Iterator iterator = ((Iterable) categories).iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break search;
                                }
                            } while (!a_2.a(((Category) iterator.next()).id, seriesCategory));
                            selected = seriesCategory;
                        }
                    }
                    activity.selectSeriesCategory(selected != null ? selected : allValue);
                    // The success toast is short (length 0) and is shown only when showToast is
                    // set.
                    if (showToast) {
                        Toast.makeText(activity, "Lista serie aggiornata", 0).show();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                MainActivity.setRefreshing(statusText, false);
                // The movie branch mirrors the series one, using vodCategories, movieCategory and
                // the movie loading views.
                View moviesSpinner = activity.findViewById(R.id.pb_movies_loading);
                if (moviesSpinner != null) {
                    moviesSpinner.setVisibility(8);
                }
                View moviesText = activity.findViewById(R.id.tv_movies_loading);
                if (moviesText != null) {
                    moviesText.setVisibility(8);
                }
                activity.updateLastSyncLabels();
                if (outcome.g instanceof c_2) {
                    Toast.makeText(activity, "Impossibile caricare i film. Controlla la connessione.", 1).show();
                } else {
                    CategoryAdapter moviesAdapter = activity.movieCategoryAdapter;
                    moviesAdapter.categories = StreamCatalog.vodCategories;
                    moviesAdapter.notifyDataSetChanged();
                    String movieCategory = activity.movieCategory;
                    Object categories = StreamCatalog.vodCategories;
                    search: {
                        if (!((Collection) categories).isEmpty()) {
                            Iterator iterator = ((Iterable) categories).iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break search;
                                }
                            } while (!a_2.a(((Category) iterator.next()).id, movieCategory));
                            selected = movieCategory;
                        }
                    }
                    activity.selectMovieCategory(selected != null ? selected : allValue);
                    if (showToast) {
                        Toast.makeText(activity, "Lista film aggiornata", 0).show();
                    }
                }
                return Unit.INSTANCE;
            default:
                // Live channels have no loading views to hide here, and showToast is passed to
                // onLiveCatalogLoaded instead of showing a toast.
                MainActivity.setRefreshing(statusText, false);
                activity.updateLastSyncLabels();
                if (outcome.g instanceof c_2) {
                    Toast.makeText(activity, "Impossibile caricare i canali. Controlla la connessione.", 1).show();
                } else {
                    activity.onLiveCatalogLoaded(showToast);
                }
                return Unit.INSTANCE;
        }
    }
}
