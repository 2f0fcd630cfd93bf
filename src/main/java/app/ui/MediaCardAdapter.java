/*
 * Binds movie or series cards for the MainActivity grid. Each call reads the chosen list from the
 * activity, so the cards follow its current contents. Each card shows the title, the rating, a
 * category label from MainActivity.categoryLabel (with "Film" or "Serie TV" passed as the last
 * argument) and a poster at 280 by 400. Movies also get a progress bar, computed from the position
 * and duration stored in AppCore.prefs under keys derived from the movie id. Series always leave
 * the bar hidden.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.legend.player.MainActivity;
import tv.legend.tv.R;
import app.util.AppUtil;
import app.util.AppCore;

/**
 * Lists the movies of a {@link MainActivity} when {@code isMovies} is set, else its series.
 */
public final class MediaCardAdapter extends BaseAdapter {

    /**
     * Fixed at construction, so one adapter instance serves only movies or only series.
     */
    public final boolean isMovies;

    public final MainActivity activity;

    public MediaCardAdapter(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.isMovies = z;
    }

    @Override
    public final int getCount() {
        MainActivity mainActivity = this.activity;
        return (this.isMovies ? mainActivity.movies : mainActivity.series).size();
    }

    @Override
    public final Object getItem(int i) {
        MainActivity mainActivity = this.activity;
        return (this.isMovies ? mainActivity.movies : mainActivity.series).get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        String str;
        String str2;
        String str3;
        String str4;
        int i2;
        MainActivity mainActivity = this.activity;
        // A recycled card is reused. Every text, the progress bar's visibility and the poster are
        // set again below.
        View inflate = view != null ? view : LayoutInflater.from(mainActivity).inflate(R.layout.item_media_card, viewGroup, false);
        boolean z2 = this.isMovies;
        // -1 means no progress to show. Only the movie branch can replace it.
        int i3 = -1;
        if (z2) {
            Movie movie = (Movie) mainActivity.movies.get(i);
            str3 = movie.title;
            str4 = movie.rating;
            str2 = movie.poster;
            str = MainActivity.categoryLabel(mainActivity, movie.genre, movie.categoryId, StreamCatalog.vodCategories, mainActivity.movieCategory, "Film");
            // watched percentage from the saved position and duration
            String key = MediaUtils.join("movie_", movie.id);
            SharedPreferences sharedPreferences = AppCore.prefs;
            if (sharedPreferences != null) {
                long j = sharedPreferences.getLong("pos_".concat(key), 0);
                SharedPreferences sharedPreferences2 = AppCore.prefs;
                if (sharedPreferences2 != null) {
                    long j2 = sharedPreferences2.getLong("dur_".concat(key), 0);
                    // Progress appears only when both values are positive, and j * 100 is computed
                    // in long before dividing. The result is clamped to 1 to 100. For example, 90
                    // of 3600 gives 2, 10 of 3600 gives 0 and is raised to 1, and a position past
                    // the duration is capped at 100.
                    if (j > 0 && j2 > 0) {
                        i3 = AppUtil.clampInt((int) ((j * 100) / j2), 1, 100);
                    }
                } else {
                    // A null AppCore.prefs passes the name to m2.a_2.b, and the call ends in an
                    // exception instead of returning a card.
                    m2.a_2.b("prefs");
                    throw null;
                }
            } else {
                m2.a_2.b("prefs");
                throw null;
            }
        } else {
            Series series = (Series) mainActivity.series.get(i);
            str3 = series.title;
            str4 = series.rating;
            str2 = series.poster;
            str = MainActivity.categoryLabel(mainActivity, series.genre, series.categoryId, StreamCatalog.seriesCategories, mainActivity.seriesCategory, "Serie TV");
        }
        TextView textView = (TextView) inflate.findViewById(R.id.tv_media_title);
        textView.setText(str3);
        ((TextView) inflate.findViewById(R.id.tv_media_rating)).setText(str4);
        ((TextView) inflate.findViewById(R.id.tv_media_sub)).setText(str);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.pb_media_progress);
        if (progressBar != null) {
            // The bar is visible only for a positive percentage, and setProgress runs only in that
            // case.
            if (i3 > 0) {
                i2 = 0;
            } else {
                i2 = 8;
            }
            progressBar.setVisibility(i2);
            if (i3 > 0) {
                progressBar.setProgress(i3);
            }
        }
        View findViewById = inflate.findViewById(R.id.iv_media_poster);
        ImageLoader.loadInto(str2, (ImageView) findViewById, R.drawable.banner, 280, 400);
        return inflate;
    }
}
