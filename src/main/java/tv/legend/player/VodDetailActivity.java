/*
 * Shows the detail screen for one film or series, chosen by the id and type passed in the Intent
 * extras, and builds the whole view tree in code. Every size is given in pixels for a 1920- or
 * 1080-pixel baseline and multiplied by uiScale. onCreate looks the id up in the in-memory
 * catalog, fills the text, starts a background detail load and draws the action buttons. onResume
 * redraws the buttons and episode rows so that progress saved by the player shows up. Progress
 * comes from preferences keyed "pos_"/"dur_" plus "movie_<id>" or "ep_<id>", and
 * "series_last_<vodId>" holds an episode id; for series, PlayerActivity gets the episode list
 * through its static fields.
 */
package tv.legend.player;

import app.player.dispatch.DispatchTask;

import app.ui.ClickHandler;
import app.ui.DetailLoader;
import app.ui.DispatchRunnable;
import app.ui.Episode;
import app.ui.CallbackClickListener;
import app.ui.BackgroundRunner;
import app.ui.ImageLoader;
import app.ui.MediaCallback;
import app.ui.MediaUtils;
import app.ui.Movie;
import app.ui.MovieDetailsLoader;
import app.ui.StreamCatalog;
import app.ui.ResultForwarder;
import app.ui.Series;
import app.ui.VodDetailCallback;
import app.ui.VodSeekTask;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import app.util.AppCore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import collections.CollectionUtils;
import collections.CollectionUtils2;
import collections.IterableUtils;

import app.util.AppUtil;

import kotlin.text.StringsKt;

import kotlin.Pair;

import app.util.AppHelper;
import kotlin.jvm.functions.Function0;

/**
 * Dettaglio Film/Serie: copertina (a tutto schermo, con sfumatura),
 * trama, lista episodi con avanzamento. Carica i dettagli in
 * background e aggiorna i bottoni al ritorno dal playback.
 */
public final class VodDetailActivity extends Activity {
    public static final int NONE = 0;
    public static final int noTextRes = 0;
    public static final int STATE = 0;

    /**
     * True when the "device_mode" preference is missing or "mobile"; it picks the portrait sizes
     * and the poster band at the top.
     */
    public boolean mobileLayout; // layout verticale stile app mobile
    public final int accent = 0xFFFF8C00;   // colore attivo
    public final int muted = 0xFFB4ABA7;    // testo secondario
    /**
     * Multiplies every pixel size in the class: a 1280x720 landscape screen gives 1280/1920 ≈
     * 0.667, so a 96px padding becomes 64px.
     */
    public float uiScale = 1.0f;            // 1080p baseline / larghezza reale

    public ImageView backdrop;
    public TextView title;
    public TextView meta;
    public TextView plot;
    public TextView tagline;
    public LinearLayout actions;
    public LinearLayout seasonsRow;
    public LinearLayout episodesBox;

    /**
     * Not null after onCreate, so the vodId.equals(...) checks in the catalog scan and the
     * "series_last_" key never see null.
     */
    public String vodId = "";
    /**
     * Decides which catalog is searched; only the matching one of movie or series is set, and the
     * other stays null, which is what refreshActions branches on.
     */
    public boolean isMovie = true;
    public Movie movie;
    public Series series;
    /**
     * Starts as an empty list so the isEmpty checks in onResume and refreshActions work before any
     * episode list arrives.
     */
    public java.util.List<Episode> episodes = java.util.Collections.emptyList();
    /**
     * Starts at 0; populateEpisodes shows only the rows whose season equals it and marks the tab
     * with the same number as selected.
     */
    public int selectedSeason;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, and the next line turns that into an
        // empty string.
        vodId = getIntent().getStringExtra("extra_vod_id");
        if (vodId == null) vodId = "";
        // Defaults to true, so an Intent without the flag is handled as a film.
        isMovie = getIntent().getBooleanExtra("extra_vod_movie", true);
        // tv / tablet / mobile: tablet in landscape, mobile in portrait
        String dm = AppCore.prefs.getString("device_mode", null);
        // A missing preference counts as mobile.
        mobileLayout = dm == null || "mobile".equals(dm);
        // "tv" gives fixed landscape, "tablet" gives sensor landscape, and any other value,
        // including null and "mobile", gives portrait.
        setRequestedOrientation("tv".equals(dm)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ("tablet".equals(dm)
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));

        // Scala UI in base alla larghezza reale (baseline 1920x1080 TV,
        // 1080x1920 mobile portrait) per riempire lo schermo.
        android.util.DisplayMetrics dmv = getResources().getDisplayMetrics();
        if (mobileLayout) {
            // Mobile divides the short side by 1080, so a 720x1280 phone gets 0.667 whatever its
            // current rotation.
            uiScale = Math.min(dmv.widthPixels, dmv.heightPixels) / 1080f;
        } else {
            AppUtil.enableImmersiveMode(this); // nasconde i bottoni di navigazione
            // TV and tablet divide the long side by 1920, so a 2560x1440 panel gets about 1.333.
            uiScale = Math.max(dmv.widthPixels, dmv.heightPixels) / 1920f;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF141110); // nero caldo
        backdrop = new ImageView(this);
        backdrop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Dims the poster so the text drawn over it stays readable; mobile overrides this below.
        backdrop.setAlpha(0.55f);
        // On mobile the backdrop is a band 640 baseline pixels tall at the top; otherwise it fills
        // the screen.
        root.addView(backdrop, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mobileLayout ? (int) (640 * uiScale) : ViewGroup.LayoutParams.MATCH_PARENT));
        if (mobileLayout) backdrop.setAlpha(0.85f); // più luminosa per la fascia poster mobile

        // sfumatura: dall'alto (mobile, verso lo sfondo scuro) / da sinistra (TV)
        View scrim = new View(this);
        // The mobile gradient stays transparent for the first two stops and turns solid at the
        // bottom, so the band blends into the background; TV darkens the left side, where the text
        // column sits.
        scrim.setBackground(mobileLayout
                ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0x00141110, 0x00141110, 0xFF141110})
                : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{0xFF141110, 0xE6141110, 0x40141110}));
        // Uses the same height as the backdrop so the scrim covers exactly the poster area.
        root.addView(scrim, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mobileLayout ? (int) (640 * uiScale) : ViewGroup.LayoutParams.MATCH_PARENT));
        // A bottom-anchored strip, 420 baseline pixels tall, that fades the lower edge into the
        // background color.
        View fade = new View(this);
        fade.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xFF141110, 0x00141110}));
        root.addView(fade, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (420 * uiScale), Gravity.BOTTOM));

        LinearLayout left = new LinearLayout(this);
        left.setOrientation(LinearLayout.VERTICAL);
        // The mobile top padding of 520 starts the title inside the 640-tall poster band, over its
        // darkened lower part.
        left.setPadding((int) ((mobileLayout ? 40 : 96) * uiScale),
                (int) ((mobileLayout ? 520 : 120) * uiScale),
                (int) ((mobileLayout ? 40 : 96) * uiScale), (int) (80 * uiScale));

        // Sizes are baseline pixels; createTextView multiplies them by uiScale.
        title = createTextView(mobileLayout ? 60 : 72, 0xFFFFFFFF, true);
        title.setMaxLines(2);
        left.addView(title);

        meta = createTextView(30, muted, false);
        meta.setPadding(0, (int) (20 * uiScale), 0, 0);
        left.addView(meta);

        plot = createTextView(30, 0xFFE0D9D6, false);
        plot.setMaxLines(mobileLayout ? 8 : 5);
        plot.setEllipsize(TextUtils.TruncateAt.END);
        plot.setPadding(0, (int) (32 * uiScale), 0, 0);
        // On TV a fixed width of 1100 keeps the plot on the darker left side of the gradient.
        left.addView(plot, new LinearLayout.LayoutParams(
                mobileLayout ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (1100 * uiScale),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tagline = createTextView(26, muted, false);
        tagline.setMaxLines(3);
        tagline.setEllipsize(TextUtils.TruncateAt.END);
        tagline.setPadding(0, (int) (20 * uiScale), 0, 0);
        left.addView(tagline, new LinearLayout.LayoutParams(
                mobileLayout ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (1100 * uiScale),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // actions e' popolata in refreshActions(): mostra
        // "Riprendi" + "Dall'inizio" quando c'e' avanzamento.
        actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setPadding(0, (int) (44 * uiScale), 0, 0);
        left.addView(actions);

        // tabs stagioni (solo serie, popolate dopo il load)
        seasonsRow = new LinearLayout(this);
        seasonsRow.setOrientation(LinearLayout.HORIZONTAL);
        seasonsRow.setPadding(0, (int) (48 * uiScale), 0, (int) (16 * uiScale));
        // The season tabs scroll sideways, so a series with many seasons does not overflow the
        // column.
        final HorizontalScrollView seasonsScroll = new HorizontalScrollView(this);
        seasonsScroll.setHorizontalScrollBarEnabled(false);
        seasonsScroll.addView(seasonsRow);
        left.addView(seasonsScroll);

        // contenitore episodi (solo serie)
        episodesBox = new LinearLayout(this);
        episodesBox.setOrientation(LinearLayout.VERTICAL);
        left.addView(episodesBox, new LinearLayout.LayoutParams(
                mobileLayout ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (1300 * uiScale),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);
        // fillViewport stretches the column to the full screen height even when the content is
        // short.
        scroll.setFillViewport(true);
        scroll.addView(left);
        root.addView(scroll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        String poster;
        if (isMovie) {
            movie = null;
            // Linear scan of the catalog; the first entry whose id matches wins.
            for (Movie m : StreamCatalog.vodStreams) {
                if (vodId.equals(m.id)) { movie = m; break; }
            }
            // Finishes and returns before the poster load and refreshActions, so neither of them
            // runs with a null movie.
            if (movie == null) { finish(); return; }
            title.setText(movie.title);
            poster = movie.poster;
            // Only rating and genre are passed; joinMeta drops the two null slots.
            meta.setText(joinMeta(null, null, movie.rating, movie.genre));
            // Loads the film details off the main thread; the callback tag is 0 for films and 1
            // for series.
            BackgroundRunner.submit(this, new MovieDetailsLoader(movie, 1), new VodDetailCallback(this, 0));
        } else {
            series = null;
            for (Series s : StreamCatalog.seriesStreams) {
                if (vodId.equals(s.id)) { series = s; break; }
            }
            if (series == null) { finish(); return; }
            title.setText(series.title);
            poster = series.poster;
            meta.setText(joinMeta(null, null, series.rating, series.genre));
            // The series plot is shown at once, while the film branch leaves the plot empty here.
            plot.setText(series.plot != null ? series.plot : "");
            BackgroundRunner.submit(this, new DetailLoader(series, 1), new VodDetailCallback(this, 1));
        }
        ImageView bd = backdrop;
        ImageLoader.loadInto(poster, bd, 0, 960, 540);
        // Draws the buttons right away, so a film shows play or resume before the background load
        // returns.
        refreshActions();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // ri-applica la modalita' immersiva
        if (!mobileLayout) AppUtil.enableImmersiveMode(this); // nasconde i bottoni di navigazione
        refreshActions(); // riflette l'avanzamento appena (ri)visto (film e serie)
        if (!episodes.isEmpty()) populateEpisodes(); // idem sulle spunte episodio
    }

    // ========== Poster + metadati ==========
    public final TextView createTextView(float sizePx, int color, boolean medium) {
        TextView tv = new TextView(this);
        // COMPLEX_UNIT_PX sets raw pixels instead of sp: size 30 at uiScale 0.667 becomes 20px.
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, sizePx * uiScale);
        tv.setTextColor(color);
        if (medium) tv.setTypeface(android.graphics.Typeface.create("sans-serif-medium", Typeface.NORMAL));
        tv.setIncludeFontPadding(false);
        // spaziatura extra tra le righe
        tv.setLineSpacing((int) (6 * uiScale), 1.0f);
        return tv;
    }

    /** Join delle parti non nulle con il separatore dei metadati; le ultime due sono omesse se vuote. */
    public static String joinMeta(String first, String second, String third, String fourth) {
        // Blank third or fourth values become null and listOfNonNull drops every null; e.g. (null,
        // null, "7.5", "Drama") gives "7.5   ·   Drama", and a blank rating leaves just "Drama".
        return CollectionUtils.joinToString(CollectionUtils2.listOfNonNull(new String[]{first, second,
                third == null || StringsKt.isBlank(third) ? null : third,
                fourth == null || StringsKt.isBlank(fourth) ? null : fourth}), "   ·   ", null, 62);
    }

    /**
     * Bottone: pieno scuro a riposo, chiaro al focus, ARANCIONE pieno
     * quando attivo (selected); testo nero al focus, bianco altrimenti.
     */
    public final TextView createButton(String label, boolean active, Function0 cb) {
        TextView b = new TextView(this);
        b.setText(label);
        b.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 32 * uiScale);
        // testo bianco; al focus nero (l'ordine elenca i casi piu' specifici per primi)
        b.setTextColor(new android.content.res.ColorStateList(
                new int[][]{new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF}));
        b.setGravity(Gravity.CENTER);
        b.setFocusable(true);
        b.setClickable(true);
        // Callers pass mobileLayout for the main button, so on mobile it is orange even without
        // d-pad focus.
        b.setSelected(active);
        b.setPadding((int) (40 * uiScale), 0, (int) (40 * uiScale), 0);
        // The states are checked in the same order as the text colors, so a button that is both
        // focused and selected shows the light box with black text.
        android.graphics.drawable.StateListDrawable bg = new android.graphics.drawable.StateListDrawable();
        GradientDrawable focus = MediaUtils.createRoundBox(0xFFF2F0EF);
        focus.setCornerRadius(8 * uiScale);
        bg.addState(new int[]{android.R.attr.state_focused}, focus);
        GradientDrawable onBox = new GradientDrawable();
        onBox.setColor(accent); // attivo = arancione pieno
        onBox.setCornerRadius(8 * uiScale);
        bg.addState(new int[]{android.R.attr.state_selected}, onBox);
        GradientDrawable normal = MediaUtils.createRoundBox(0xCC2B2523);
        normal.setCornerRadius(8 * uiScale);
        bg.addState(new int[0], normal);
        b.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) (80 * uiScale));
        // The right margin spaces the buttons that sit side by side in the actions row.
        lp.rightMargin = (int) (20 * uiScale);
        b.setLayoutParams(lp);
        // The Function0 is wrapped in a click listener; the same cb runs when the button is
        // clicked.
        b.setOnClickListener(new CallbackClickListener(cb, 7));
        return b;
    }

    /** Avvia l'episodio all'indice dato, passando al player la lista episodi della serie. */
    public final void playEpisode(int index, long startMs) {
        Series series = this.series;
        if (series != null) {
            String id = series.id;
            // An index outside the list starts nothing and does not record the series as recent.
            if (index >= 0 && index < episodes.size()) {
                StreamCatalog.addRecentSeries(id);
                // coda episodi per il player
                PlayerActivity.episodes = episodes;
                PlayerActivity.seriesId = id;
                PlayerActivity.seriesTitle = series.title;
                // The player gets the index into that shared list rather than an episode id, so
                // the list and the index must match.
                startActivity(new Intent(this, PlayerActivity.class).putExtra("extra_episode_index", index)
                        .putExtra("extra_start_ms", startMs).putExtra("extra_poster", series.poster));
            }
        }
    }

    /** Avvia il film; con resume riparte dalla posizione salvata se non e' gia' visto al 95%. */
    public final void playMovie(boolean resume) {
        Movie movie = this.movie;
        if (movie == null) {
            return;
        }
        StreamCatalog.addRecentMovie(movie.id);
        // Same key that refreshActions reads with the "pos_" and "dur_" prefixes, and that is sent
        // to the player as the progress key.
        String posKey = "movie_" + movie.id;
        long startMs = 0L;
        if (resume) {
            long pos = AppCore.savedPosition(posKey);
            long dur = AppCore.prefs.getLong("dur_" + posKey, 0L);
            // Resumes only when the duration is unknown or the position is below 95%: with dur
            // 6,000,000 ms the limit is 5,700,000, so pos 5,800,000 starts from 0.
            if (dur <= 0L || pos < dur * 95 / 100) {
                startMs = AppCore.savedPosition(posKey);
            }
        }
        // extra_progress_key lets the player store progress under the same "movie_<id>" key this
        // screen reads.
        startActivity(new Intent(this, PlayerActivity.class).putExtra("extra_stream_url", AppCore.movieUrl(movie))
                .putExtra("extra_title", movie.title).putExtra("extra_subtitle", "Film").putExtra("extra_progress_key", posKey)
                .putExtra("extra_start_ms", startMs).putExtra("extra_poster", movie.poster));
    }

    /** Bottoni di azione: solo "Riproduci", o "Riprendi" + "Dall'inizio" se c'e' avanzamento. */
    public final void refreshActions() {
        // Rebuilt from scratch each time, so the calls from onCreate, onResume and
        // populateEpisodes do not pile up duplicate buttons.
        actions.removeAllViews();
        if (movie != null) {
            // Film con avanzamento non rivisto -> "Riprendi da X" + "Dall'inizio"
            String posKey = "movie_" + movie.id;
            long pos = AppCore.prefs.getLong("pos_" + posKey, 0);
            long dur = AppCore.prefs.getLong("dur_" + posKey, 0);
            // Needs at least 10 s saved and not near the end according to isNearEnd; pos 5000 ms
            // gives the plain play button.
            if (pos >= 10000 && !AppHelper.isNearEnd(pos, dur)) {
                actions.addView(createButton("▶  Riprendi da " + AppHelper.formatTime(pos), mobileLayout,
                        new VodDetailCallback(this, 2)));
                // stesso film, dall'inizio
                actions.addView(createButton("Dall'inizio", false, new VodDetailCallback(this, 3)));
            } else {
                // Used when there is no real progress or the film counts as finished.
                actions.addView(createButton("▶  Riproduci", mobileLayout, new VodDetailCallback(this, 4)));
            }
        } else if (series != null) {
            // (indice episodio, posizione) da cui riprendere la serie
            final Pair r;
            if (!episodes.isEmpty()) {
                // ultimo episodio visto della serie, -1 se nessuno
                int last = 0;
                boolean found = false;
                for (Episode e : episodes) {
                    // The preference is read on every pass; when it is missing it gives null,
                    // equals never matches, and last ends up as -1.
                    if (e.id.equals(AppCore.prefs.getString("series_last_" + vodId, null))) {
                        found = true;
                        break;
                    }
                    last++;
                }
                if (!found) last = -1;
                if (last >= 0) {
                    String posKey = "ep_" + episodes.get(last).id;
                    long pos = AppCore.prefs.getLong("pos_" + posKey, 0L);
                    long dur = AppCore.prefs.getLong("dur_" + posKey, 0L);
                    // Finished: go to the next episode from 0, clamped to the last one; with 10
                    // episodes and last = 9, next = 10 clamps to 9.
                    if (dur > 0L && pos >= dur * 95 / 100) {
                        // gia' visto: episodio successivo (o l'ultimo) dall'inizio
                        int next = last + 1;
                        int lastIndex = episodes.size() - 1;
                        r = new Pair(next > lastIndex ? lastIndex : next, 0L);
                    } else {
                        // Not finished: resume the last watched episode at its saved position,
                        // which can be 0.
                        r = new Pair(last, pos);
                    }
                } else {
                    // No stored episode: start from the first episode in list order.
                    r = new Pair(0, 0L);
                }
            } else {
                // No episodes yet, so no button until a list is present.
                r = null;
            }
            if (r != null) {
                // Pair holds boxed values, so they are read through Number.
                final int idx = ((Number) r.getFirst()).intValue();
                final long startMs = ((Number) r.getSecond()).longValue();
                final Episode ep = episodes.get(idx);
                // Riprendi se c'e' una posizione salvata
                String label = startMs > 0
                        ? "▶  Riprendi S" + ep.season + " E" + ep.number
                        : "▶  Riproduci S" + ep.season + " E" + ep.number;
                // MediaCallback carries the chosen index and start position for the click.
                actions.addView(createButton(label, mobileLayout, new MediaCallback(idx, startMs, this)));
            }
        }
        // focus sul bottone principale
        View primary = actions.getChildAt(0);
        // Posted to the button's queue, so it runs after the current layout pass instead of inside
        // this call.
        if (primary != null) primary.post(new DispatchTask(this, primary, 11));
    }

    // ========== Stagioni + episodi (solo serie) ==========
    public final void populateEpisodes() {
        // Both the tabs and the rows are cleared first, so repeated calls from onResume rebuild
        // instead of appending.
        seasonsRow.removeAllViews();
        java.util.List<Integer> seasonsList= new java.util.ArrayList<Integer>(
                IterableUtils.sizeOrDefault(episodes));
        for (Episode e : episodes) {
            seasonsList.add(e.season);
        }
        // TreeSet removes duplicates and sorts: seasons [2, 1, 1, 3] give the tabs 1, 2, 3.
        java.util.TreeSet<Integer> seasons= new java.util.TreeSet<Integer>(seasonsList);
        for (final int s : seasons) {
            // Each tab's forwarder carries its own season number s.
            final TextView tab = createButton("Stagione " + s, s == selectedSeason, new ResultForwarder(s, 0, this));
            seasonsRow.addView(tab);
        }
        episodesBox.removeAllViews();
        // rank counts over all seasons so it matches the position in episodes that playEpisode
        // expects; it grows before the season filter, so the first season-2 episode after five
        // season-1 episodes gets rank 5.
        int rank = -1;
        for (final Episode ep : episodes) {
            rank++; // indice nell'intera lista episodi
            if (ep.season != selectedSeason) continue;
            // avanzamento per questo episodio: barra sotto + stato
            String posKey = "ep_" + ep.id;
            long pos = AppCore.prefs.getLong("pos_" + posKey, 0);
            long dur = AppCore.prefs.getLong("dur_" + posKey, 0);
            boolean watched = AppHelper.isNearEnd(pos, dur);
            // Order of the cases: finished gives "Visto", else at least 10 s gives the resume
            // time, else the episode duration or an empty string.
            String state = watched ? "Visto"
                    : (pos >= 10000 ? "Riprendi da " + AppHelper.formatTime(pos)
                    : (ep.duration != null ? ep.duration : ""));
            String epName = ep.number + ".  " + ep.title;
            // An empty state and a null plot are both dropped, so epMeta can be empty and then the
            // second line is skipped.
            String epMeta = CollectionUtils.joinToString(
                    CollectionUtils2.listOfNonNull(new String[]{state.length() > 0 ? state : null, ep.plot}),
                    "  ·  ", null, 62);
            // Percent done in long math, then clamped: pos 1,200,000 with dur 2,400,000 gives 50;
            // an unknown duration gives 0.
            int pctDone = dur > 0 ? AppUtil.clampInt((int) (100 * pos / dur), 0, 100) : 0;
            // The pick handler gets the full-list rank, the watched flag and the saved position.
            VodSeekTask onPick = new VodSeekTask(this, rank, watched, pos);
            LinearLayout row_ = new LinearLayout(this);
            row_.setOrientation(LinearLayout.VERTICAL);
            // The whole row takes focus rather than its text views.
            row_.setFocusable(true);   // la riga intera e' raggiungibile col d-pad
            row_.setClickable(true);
            row_.setPadding((int) (28 * uiScale), (int) (18 * uiScale),
                    (int) (28 * uiScale), (int) (18 * uiScale));
            android.graphics.drawable.StateListDrawable rbg =
                    new android.graphics.drawable.StateListDrawable();
            GradientDrawable rf = MediaUtils.createRoundBox(0xFFF2F0EF);
            rf.setCornerRadius(8 * uiScale);
            rbg.addState(new int[]{android.R.attr.state_focused}, rf);
            GradientDrawable rn = MediaUtils.createRoundBox(0xCC211C1A);
            rn.setCornerRadius(8 * uiScale);
            rbg.addState(new int[0], rn);
            row_.setBackground(rbg);
            // The row click is routed to onPick through ClickHandler.
            row_.setOnClickListener(new ClickHandler(8, onPick));
            LinearLayout.LayoutParams repLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            repLp.bottomMargin = (int) (10 * uiScale);
            row_.setLayoutParams(repLp);
            ColorStateList nameTint = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_focused}, new int[0]},
                    new int[]{0xFF000000, 0xFFFFFFFF});
            ColorStateList metaTint = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_focused}, new int[0]},
                    new int[]{0xFF4A4240, muted});
            // riga 1: "N.  <titolo>"
            TextView t1 = createTextView(32, 0xFFFFFFFF, true);
            t1.setText(epName);
            t1.setTextColor(nameTint);
            // The text copies the row's pressed and focused state, so nameTint turns it black when
            // the row has focus.
            t1.setDuplicateParentStateEnabled(true);
            t1.setSingleLine(true);
            t1.setEllipsize(TextUtils.TruncateAt.END);
            row_.addView(t1);
            // riga 2 (secondaria): stato + trama sulla stessa riga, 2 righe max
            if (epMeta.length() > 0) {
                TextView t2 = createTextView(26, muted, false);
                t2.setText(epMeta);
                t2.setTextColor(metaTint);
                t2.setDuplicateParentStateEnabled(true);
                t2.setMaxLines(2);
                t2.setEllipsize(TextUtils.TruncateAt.END);
                t2.setPadding(0, (int) (8 * uiScale), 0, 0);
                row_.addView(t2);
            }
            // No bar at 0%, which includes an unknown duration.
            if (pctDone > 0) {
                final FrameLayout track = new FrameLayout(this);
                GradientDrawable trackBg = MediaUtils.createRoundBox(0xFF5A524F);
                trackBg.setCornerRadius(3 * uiScale);
                track.setBackground(trackBg);
                final View fill = new View(this);
                GradientDrawable fg = new GradientDrawable();
                fg.setColor(accent);
                fg.setCornerRadius(3 * uiScale);
                fill.setBackground(fg);
                // The fill starts with zero width; the posted DispatchRunnable gets these same
                // params, the track and pct, and it runs only after this method has added the
                // track to the row.
                final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT);
                final int pct = pctDone;
                track.post(new DispatchRunnable(flp, track, pct, 1));
                track.addView(fill, flp);
                LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (6 * uiScale));
                tlp.topMargin = (int) (12 * uiScale);
                row_.addView(track, tlp);
            }
            // Rows are added in episode order, filtered to the selected season.
            episodesBox.addView(row_);
        }
        // aggiorna i bottoni di azione
        refreshActions();
    }

}
