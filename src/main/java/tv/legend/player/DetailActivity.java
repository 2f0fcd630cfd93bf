/*
 * Shows the detail screen for one movie or one series, chosen by the "extra_id" and "extra_movie"
 * intent extras and looked up in the StreamCatalog lists. onCreate fills in the title, rating,
 * genre and poster, shows either the movie buttons or the series container, and submits extra
 * details to BackgroundRunner. Playback progress is read from AppCore.prefs under "pos_" and
 * "dur_" keys, and onResume recomputes the play and resume labels each time the screen returns to
 * the front. For series, the episodes field feeds updateResumeButton and refreshEpisodes, which
 * build the season pills and episode rows whose click paths lead to playEpisode.
 */
package tv.legend.player;

import app.ui.Movie;
import app.ui.Series;
import app.ui.Episode;
import app.ui.MovieDetailsLoader;
import app.ui.SeasonClickListener;
import app.ui.DetailLoader;
import app.ui.StreamCatalog;
import app.ui.FocusRunnable;
import app.ui.DetailItemClickListener;
import app.ui.DetailButtonListener;
import app.ui.ResumeClickListener;
import app.ui.DeferredViewTask;
import app.ui.BackgroundRunner;
import app.ui.ImageLoader;
import app.ui.MediaUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import app.util.AppCore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import app.util.AppHelper;

import app.util.AppUtil;

import tv.legend.tv.R;
import app.ui.MultiCallback;

public final class DetailActivity extends Activity {
    public static final int MARKER;
    public static final int defaultIndex = 0;
    public static final int UNSET_EPISODE = 0;
    public Movie movie;
    public Series series;
    /**
     * Declared as Object but cast to a List of Episode wherever it is used. It starts empty, and
     * onResume skips the series refresh until it holds episodes.
     */
    public Object episodes = CollectionsKt.emptyList();
    public String contentId = "";
    public boolean isMovie = true;
    public TextView titleView;
    public TextView ratingView;
    public TextView infoView;
    public TextView creditsView;
    public TextView plotView;
    public Button playButton;
    public Button restartButton;
    public Button resumeButton;
    public LinearLayout seasonsLayout;
    public LinearLayout episodesLayout;
    /**
     * -1 means no season has been chosen yet. updateResumeButton fills it from the episode it will
     * offer, and refreshEpisodes falls back to the first season when the value matches none of the
     * episodes' seasons.
     */
    public int selectedSeason = -1;

    static {
        MARKER = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("extra_id");
        // A missing id becomes the empty string rather than null, so the catalog comparisons below
        // never see null.
        this.contentId = stringExtra == null ? "" : stringExtra;
        this.isMovie = getIntent().getBooleanExtra("extra_movie", true);
        // Orientation values are ActivityInfo codes: 0 is landscape for "tv", 6 is sensor
        // landscape for "tablet", and 1 is portrait for any other or missing mode.
        setRequestedOrientation(Intrinsics.areEqual(AppCore.prefs.getString("device_mode", null), "tv") ? 0 : Intrinsics.areEqual(AppCore.prefs.getString("device_mode", null), "tablet") ? 6 : 1);
        if (Intrinsics.areEqual(AppCore.prefs.getString("device_mode", null), "tv")) {
            int marker = LegendApp.MARKER;
            AppUtil.enableImmersiveMode(this);
        }
        // Only a movie on a "tv" device gets the movie layout; series and non-tv movies share
        // activity_detail. Because of this, views looked up below may be absent, and most of them
        // are null-checked.
        setContentView(this.isMovie ? Intrinsics.areEqual(AppCore.prefs.getString("device_mode", null), "tv") ? R.layout.activity_detail_movie : R.layout.activity_detail : R.layout.activity_detail);
        this.titleView = (TextView) findViewById(R.id.tv_detail_title);
        this.ratingView = (TextView) findViewById(R.id.tv_detail_rating);
        this.infoView = (TextView) findViewById(R.id.tv_detail_info);
        this.creditsView = (TextView) findViewById(R.id.tv_detail_credits);
        this.plotView = (TextView) findViewById(R.id.tv_detail_plot);
        this.playButton = (Button) findViewById(R.id.btn_detail_movie_play);
        this.restartButton = (Button) findViewById(R.id.btn_detail_movie_restart);
        this.resumeButton = (Button) findViewById(R.id.btn_detail_series_resume);
        this.seasonsLayout = (LinearLayout) findViewById(R.id.layout_detail_seasons);
        this.episodesLayout = (LinearLayout) findViewById(R.id.layout_detail_episodes_list);
        findViewById(R.id.btn_detail_back).setOnClickListener(new DetailButtonListener(this, 0));
        String poster;
        String rating;
        String genre;
        if (this.isMovie) {
            Object match = null;
            // Linear search by id, where the first movie whose id equals contentId wins. A miss
            // closes the activity before any further setup.
            Iterator iterator = StreamCatalog.vodStreams.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                if (Intrinsics.areEqual(((Movie) next).id, this.contentId)) {
                    match = next;
                    break;
                }
            }
            Movie foundMovie = (Movie) match;
            if (foundMovie == null) {
                finish();
                return;
            }
            this.movie = foundMovie;
            this.titleView.setText(foundMovie.title);
            poster = foundMovie.poster;
            rating = foundMovie.rating;
            genre = foundMovie.genre;
            TextView headerTitle = (TextView) findViewById(R.id.tv_detail_header_title);
            if (headerTitle != null) {
                headerTitle.setText("DETTAGLI FILM");
            }
            TextView categoryView = (TextView) findViewById(R.id.tv_detail_category);
            if (categoryView != null) {
                categoryView.setText("FILM ON DEMAND");
            }
            View seriesContainer = findViewById(R.id.layout_detail_series_container);
            if (seriesContainer != null) {
                // 8 is View.GONE and 0 is View.VISIBLE, here and in the rest of the class.
                seriesContainer.setVisibility(8);
            }
            Button play = this.playButton;
            if (play != null) {
                play.setVisibility(0);
            }
            Button playAgain = this.playButton;
            if (playAgain != null) {
                // Play and restart get listeners built with different integer arguments. onResume
                // later sets the play label and decides whether restart is visible.
                playAgain.setOnClickListener(new DetailButtonListener(this, 1));
            }
            Button restart = this.restartButton;
            if (restart != null) {
                restart.setOnClickListener(new DetailButtonListener(this, 2));
            }
            TextView plot = this.plotView;
            if (plot != null) {
                plot.setText("Caricamento sinossi e trama in corso...");
            }
            // The plot shows a loading placeholder while MovieDetailsLoader runs through
            // BackgroundRunner; the MultiCallback paired with it is created with this movie.
            BackgroundRunner.submit(this, new MovieDetailsLoader(foundMovie, 0), new MultiCallback(this, foundMovie, 4));
        } else {
            Object match = null;
            Iterator iterator = StreamCatalog.seriesStreams.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                if (Intrinsics.areEqual(((Series) next).id, this.contentId)) {
                    match = next;
                    break;
                }
            }
            Series foundSeries = (Series) match;
            if (foundSeries == null) {
                finish();
                return;
            }
            this.series = foundSeries;
            this.titleView.setText(foundSeries.title);
            poster = foundSeries.poster;
            rating = foundSeries.rating;
            genre = foundSeries.genre;
            TextView headerTitle = (TextView) findViewById(R.id.tv_detail_header_title);
            if (headerTitle != null) {
                headerTitle.setText("DETTAGLI SERIE TV");
            }
            TextView categoryView = (TextView) findViewById(R.id.tv_detail_category);
            if (categoryView != null) {
                categoryView.setText("SERIE TV");
            }
            Button play = this.playButton;
            if (play != null) {
                play.setVisibility(8);
            }
            Button restart = this.restartButton;
            if (restart != null) {
                restart.setVisibility(8);
            }
            View seriesContainer = findViewById(R.id.layout_detail_series_container);
            if (seriesContainer != null) {
                seriesContainer.setVisibility(0);
            }
            TextView plotText = this.plotView;
            if (plotText != null) {
                // The series' own plot is shown at once when present, and the placeholder only
                // when it is null.
                String plot = foundSeries.plot;
                if (plot == null) {
                    plot = "Caricamento sinossi e trama in corso...";
                }
                plotText.setText(plot);
            }
            BackgroundRunner.submit(this, new DetailLoader(foundSeries, 0), new MultiCallback(this, foundSeries, 3));
        }
        // A rating of exactly "★ N/D" hides the rating view instead of printing it.
        if (Intrinsics.areEqual(rating, "\u2605 N/D")) {
            TextView ratingText = this.ratingView;
            if (ratingText != null) {
                ratingText.setVisibility(8);
            }
        } else {
            TextView ratingText = this.ratingView;
            if (ratingText != null) {
                ratingText.setText(rating);
            }
        }
        // Country and year are passed as null here, so the info line is "Genere: " followed by the
        // genre, or by the "Film" / "Serie TV" fallback.
        setGenre(this.isMovie ? "Film" : "Serie TV", genre, null, null);
        Handler handler = ImageLoader.mainHandler;
        View posterView = findViewById(R.id.iv_detail_poster);
        ImageLoader.loadInto(poster, (ImageView) posterView, R.drawable.banner, 400, 600);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Immersive mode is applied again on every resume for "tv" devices, not only in onCreate.
        if (Intrinsics.areEqual(AppCore.prefs.getString("device_mode", null), "tv")) {
            int marker = LegendApp.MARKER;
            AppUtil.enableImmersiveMode(this);
        }
        if (this.isMovie) {
            Movie currentMovie = this.movie;
            if (currentMovie != null) {
                String movieProgressKey = MediaUtils.join("movie_", currentMovie.id);
                long pos = AppCore.prefs.getLong("pos_".concat(movieProgressKey), 0L);
                // Under 10000 ms of saved progress, or when AppHelper.isNearEnd judges the
                // position finished, the movie is offered from the start and restart is hidden.
                // Otherwise play shows the resume time and restart appears. For example, pos
                // 125000 with isNearEnd false gives a label built from formatTime(125000) and a
                // visible restart button.
                if (pos < 10000 || AppHelper.isNearEnd(pos, AppCore.prefs.getLong("dur_".concat(movieProgressKey), 0L))) {
                    TextView play = this.playButton;
                    if (play != null) {
                        play.setText("▶  GUARDA ORA (PLAY)");
                    }
                    Button restart = this.restartButton;
                    if (restart != null) {
                        restart.setVisibility(8);
                    }
                } else {
                    TextView play = this.playButton;
                    if (play != null) {
                        play.setText("▶  RIPRENDI DA " + AppHelper.formatTime(pos));
                    }
                    Button restart = this.restartButton;
                    if (restart != null) {
                        restart.setVisibility(0);
                    }
                }
            }
            if (Intrinsics.areEqual(AppCore.prefs.getString("device_mode", null), "tv")) {
                Button play = this.playButton;
                if (play != null) {
                    // The focus task is posted to the button's queue rather than run immediately.
                    // This branch always returns, so the series code below is never reached for
                    // movies.
                    play.post(new FocusRunnable(this, 0));
                    return;
                }
                return;
            }
            return;
        }
        // Series lists are rebuilt only once episodes exist, so freshly saved progress shows in
        // the labels; the resume button is refreshed without auto-scroll.
        if (!((Collection) this.episodes).isEmpty()) {
            updateResumeButton(false);
            refreshEpisodes();
        }
    }

    /**
     * Does nothing when onCreate found no movie.
     */
    public final void playMovie(boolean resume) {
        Movie currentMovie = this.movie;
        if (currentMovie == null) {
            return;
        }
        String id = currentMovie.id;
        // The movie is recorded as recent before the player starts, whether it plays from the
        // start or resumes.
        StreamCatalog.addRecentMovie(id);
        String key = "movie_".concat(id);
        long startMs = 0;
        if (resume) {
            long pos = AppCore.savedPosition(key);
            long dur = AppCore.prefs.getLong("dur_".concat(key), 0L);
            // A resume starts from the saved position unless a known duration shows 95% or more
            // already watched. For example, dur 6000000 and pos 5800000 give 5800000 >= 5700000,
            // so playback starts at 0. With dur 0 the saved position is used as is.
            startMs = (dur <= 0 || pos < dur * 95 / 100) ? AppCore.savedPosition(key) : 0L;
        }
        // The progress key passed to the player is the same "movie_" key used for the duration
        // lookup above.
        Intent intent = new Intent(this, PlayerActivity.class).putExtra("extra_stream_url", AppCore.movieUrl(currentMovie)).putExtra("extra_title", currentMovie.title).putExtra("extra_subtitle", "Film").putExtra("extra_progress_key", key).putExtra("extra_start_ms", startMs);
        startActivity(intent);
    }

    /**
     * Sets up the series resume button from the episode id stored under the series_last_ key for
     * this series. With autoScroll, it also posts a DeferredViewTask for the button.
     */
    public final void updateResumeButton(boolean autoScroll) {
        Button button = this.resumeButton;
        if (button == null) {
            return;
        }
        String key = MediaUtils.join("series_last_", this.contentId);
        String lastId = AppCore.prefs.getString(key, null);
        List list = (List) this.episodes;
        Iterator iterator = list.iterator();
        int foundIdx = 0;
        while (true) {
            if (!iterator.hasNext()) {
                foundIdx = -1;
                break;
            }
            Episode episode = (Episode) iterator.next();
            // A missing stored id is null, which equals no episode id, so the search ends at -1
            // and the button is hidden.
            if (episode.id.equals(lastId)) {
                break;
            }
            foundIdx++;
        }
        int idx = foundIdx;
        if (idx < 0) {
            button.setVisibility(8);
            return;
        }
        Episode lastEpisode = (Episode) list.get(idx);
        String episodeProgressKey = "ep_" + lastEpisode.id;
        long pos = AppCore.prefs.getLong("pos_".concat(episodeProgressKey), 0L);
        long dur = AppCore.prefs.getLong("dur_".concat(episodeProgressKey), 0L);
        long startMs = 0;
        String label;
        // There are three cases. A finished episode moves on to the next one in list order from 0
        // ms, and the button is hidden if it was the last. Progress of 10000 ms or more resumes at
        // pos. Anything less continues the same episode from 0. For example, with episodes e1, e2,
        // e3 and e2 near its end, idx becomes 2 and the label names e3.
        if (AppHelper.isNearEnd(pos, dur)) {
            int nextIndex = idx + 1;
            if (nextIndex >= list.size()) {
                button.setVisibility(8);
                return;
            }
            idx = nextIndex;
            Episode nextEpisode = (Episode) list.get(nextIndex);
            label = "▶  PROSSIMO EPISODIO: St. " + nextEpisode.season + " • " + nextEpisode.number;
        } else if (pos >= 10000) {
            int season = lastEpisode.season;
            int number = lastEpisode.number;
            String formatTime = AppHelper.formatTime(pos);
            startMs = pos;
            label = "▶  RIPRENDI St. " + season + " • " + number + " (" + formatTime + ")";
        } else {
            label = "▶  CONTINUA: St. " + lastEpisode.season + " • " + lastEpisode.number;
        }
        // Only an unset season is overwritten, so a season the user already picked survives later
        // calls. The value used is the season of the episode the button will play.
        if (this.selectedSeason < 0) {
            this.selectedSeason = ((Episode) list.get(idx)).season;
        }
        button.setText(label);
        button.setVisibility(0);
        // The listener receives a list index, not an episode id, so it depends on episodes keeping
        // the same order that was searched here.
        button.setOnClickListener(new ResumeClickListener(this, idx, startMs));
        if (autoScroll) {
            button.post(new DeferredViewTask(0, button));
        }
    }

    /**
     * Writes "Genere: genre • country • year" into infoView, skipping null or blank parts; a null
     * or blank genre falls back to defaultGenre. For example, ("Film", " ", "Italia", null) gives
     * "Genere: Film • Italia".
     */
    public final void setGenre(String defaultGenre, String genre, String country, String year) {
        String shownGenre = defaultGenre;
        if (genre != null && !StringsKt.isBlank(genre)) {
            shownGenre = genre;
        }
        StringBuilder genreBuilder = new StringBuilder();
        genreBuilder.append("Genere: ");
        genreBuilder.append(shownGenre);
        if (country != null && !StringsKt.isBlank(country)) {
            genreBuilder.append(" • ").append(country);
        }
        if (year != null && !StringsKt.isBlank(year)) {
            genreBuilder.append(" • ").append(year);
        }
        TextView textView = this.infoView;
        if (textView == null) {
            return;
        }
        textView.setText(genreBuilder.toString());
    }

    /**
     * Director and cast go on separate lines with the "Regia: " and "Cast: " prefixes. The newline
     * is added only when both are present, and the view is hidden when neither is.
     */
    public final void setCredits(String director, String cast) {
        TextView textView = this.creditsView;
        if (textView == null) {
            return;
        }
        StringBuilder creditsBuilder = new StringBuilder();
        if (director != null && !StringsKt.isBlank(director)) {
            creditsBuilder.append("Regia: ").append(director);
        }
        if (cast != null && !StringsKt.isBlank(cast)) {
            if (creditsBuilder.length() > 0) {
                creditsBuilder.append("\n");
            }
            creditsBuilder.append("Cast: ").append(cast);
        }
        textView.setText(creditsBuilder);
        textView.setVisibility(creditsBuilder.length() == 0 ? 8 : 0);
    }

    public final void playEpisode(int episodeIndex, long startMs) {
        Series series = this.series;
        if (series == null) {
            return;
        }
        String seriesId = series.id;
        // No playback starts when no series is loaded or the index falls outside the episode list.
        if (episodeIndex < 0 || episodeIndex >= ((Collection) this.episodes).size()) {
            return;
        }
        StreamCatalog.addRecentSeries(seriesId);
        Set idSet = PlayerActivity.DPAD_KEY_CODES;
        // The episode list, series id and series title reach the player through PlayerActivity's
        // static fields, because the intent carries only the index and start position. These
        // fields must therefore be set before startActivity.
        PlayerActivity.episodes = (List) this.episodes;
        PlayerActivity.seriesId = seriesId;
        PlayerActivity.seriesTitle = series.title;
        Intent intent = new Intent(this, PlayerActivity.class).putExtra("extra_episode_index", episodeIndex).putExtra("extra_start_ms", startMs);
        startActivity(intent);
    }

    /**
     * Rebuilds both the season pill row and the episode list for selectedSeason. When the seasons
     * layout is missing it returns early and leaves the episode list untouched.
     */
    public final void refreshEpisodes() {
        LinearLayout sl = this.seasonsLayout;
        if (sl == null) {
            return;
        }
        sl.removeAllViews();
        Object episodeList = this.episodes;
        ArrayList seasonNumbers = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) episodeList, 10));
        for (Object item : (Iterable) episodeList) {
            seasonNumbers.add(Integer.valueOf(((Episode) item).season));
        }
        // distinct season numbers in first-seen order
        List seasons = CollectionsKt.toList(new LinkedHashSet(seasonNumbers));
        // With no episodes at all, the pill row stays empty and only the "no episode" message is
        // shown.
        if (seasons.isEmpty()) {
            LinearLayout episodesList = this.episodesLayout;
            if (episodesList != null) {
                episodesList.removeAllViews();
            }
            LinearLayout episodesListAgain = this.episodesLayout;
            if (episodesListAgain != null) {
                episodesListAgain.addView(createTextView("Nessun episodio trovato per questa stagione."));
                return;
            }
            return;
        }
        // Falls back to the first season in first-seen order when the chosen one is absent, as
        // with -1 before any choice.
        if (!seasons.contains(Integer.valueOf(this.selectedSeason))) {
            this.selectedSeason = ((Number) seasons.get(0)).intValue();
        }
        // Pill padding is 14 by 8 dp converted to pixels. At density 2.0 that gives 28 px
        // horizontally and 16 px vertically, and the 16 px value is reused as the right margin
        // between pills.
        float dp = getResources().getDisplayMetrics().density;
        int pillPaddingH = Math.round(14 * dp);
        int pillPaddingV = Math.round(8 * dp);
        for (Object seasonItem : (Iterable) seasons) {
            int s = ((Number) seasonItem).intValue();
            boolean isActive = s == this.selectedSeason;
            TextView pill = new TextView(this);
            pill.setText("Stagione " + s);
            pill.setTextSize(13.0f);
            pill.setPadding(pillPaddingH, pillPaddingV, pillPaddingH, pillPaddingV);
            pill.setFocusable(true);
            pill.setTextColor(Color.parseColor(isActive ? "#130F0E" : "#D9D4D3"));
            pill.setBackgroundResource(isActive ? R.drawable.bg_pill_active : R.drawable.bg_pill_inactive);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.setMargins(0, 0, pillPaddingV, 0);
            pill.setLayoutParams(lp);
            // Each pill's listener receives its own season number, the pill row and the full
            // season list.
            pill.setOnClickListener(new SeasonClickListener(this, s, sl, seasons));
            sl.addView(pill);
        }
        LinearLayout episodesList = this.episodesLayout;
        if (episodesList == null) {
            return;
        }
        episodesList.removeAllViews();
        ArrayList seasonEpisodes = new ArrayList();
        for (Object item : (Iterable) this.episodes) {
            if (((Episode) item).season == this.selectedSeason) {
                seasonEpisodes.add(item);
            }
        }
        if (seasonEpisodes.isEmpty()) {
            episodesList.addView(createTextView("Nessun episodio trovato per questa stagione."));
            return;
        }
        for (Object item : seasonEpisodes) {
            Episode episode = (Episode) item;
            View row = LayoutInflater.from(this).inflate(R.layout.item_detail_episode, episodesList, false);
            TextView tvNum = (TextView) row.findViewById(R.id.tv_episode_number);
            int number = episode.number;
            int season = episode.season;
            tvNum.setText(String.valueOf(number));
            ((TextView) row.findViewById(R.id.tv_episode_title)).setText(episode.title);
            TextView tvInfo = (TextView) row.findViewById(R.id.tv_episode_info);
            String episodeProgressKey = "ep_" + episode.id;
            long pos = AppCore.prefs.getLong("pos_".concat(episodeProgressKey), 0L);
            long dur = AppCore.prefs.getLong("dur_".concat(episodeProgressKey), 0L);
            // Stays 0 unless the row is resumable, so a click on any other row starts the episode
            // from the beginning.
            Ref.LongRef positionMs = new Ref.LongRef();
            // Rows under 10000 ms or judged near the end show "✓ Visto" in green only when a known
            // duration is at least 95% watched. Otherwise they show the season and the optional
            // duration. All other rows show the resume time in orange and keep pos for the click.
            if (pos < 10000 || AppHelper.isNearEnd(pos, dur)) {
                if (dur > 0 && pos >= dur * 95 / 100) {
                    tvInfo.setText("Stagione " + season + " • ✓ Visto");
                    tvInfo.setTextColor(Color.parseColor("#10B981"));
                } else {
                    String duration = episode.duration;
                    tvInfo.setText("Stagione " + season + (duration != null ? " • " + duration : ""));
                    tvInfo.setTextColor(Color.parseColor("#ABA3A1"));
                }
            } else {
                positionMs.element = pos;
                tvInfo.setText("Stagione " + season + " • ▶ Riprendi da " + AppHelper.formatTime(pos));
                tvInfo.setTextColor(Color.parseColor("#FF8C00"));
            }
            View.OnClickListener onClick = new DetailItemClickListener(this, episode, positionMs, 0);
            row.setOnClickListener(onClick);
            // The whole row and its play button share one listener, so both start the same episode
            // at the same position.
            row.findViewById(R.id.btn_play_episode).setOnClickListener(onClick);
            episodesList.addView(row);
        }
    }

    public final TextView createTextView(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#ABA3A1"));
        // This padding is 16 raw pixels, not scaled by density as the pill padding is.
        tv.setPadding(0, 16, 0, 16);
        return tv;
    }
}
