/*
 * Turns search outcomes into result sections on screen, and also relays media session results and
 * listener events. invoke(Object) serves two screens: kind 0 reads a Triple of channel, film and
 * series lists for SearchActivity, and any other kind reads a SearchResults for TvSearchActivity.
 * In both branches an outcome counts only when requestId equals the activity's current counter.
 * accept(Object) unwraps a future into a session result and passes it on with requestId. b and a
 * forward their arguments to owner or to a listener. Each method casts owner and argument to its
 * own types, so an instance only fits the methods its constructor prepared it for.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.player.dispatch.JsonTsvLoader;
import tv.legend.player.SearchActivity;
import tv.legend.player.TvSearchActivity;
import tv.legend.tv.R;
import app.util.AppCore;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.google.common.util.concurrent.ListenableFuture;
import app.util.AppUtil;
import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * One handler type serving several callback interfaces. The constructor that runs sets kind, and
 * kind picks the branch inside invoke(Object). The fields are final, so one instance always keeps the same
 * owner, argument and requestId.
 */
public final class SearchResultHandler implements Function1, m.q_2, s1.u1_2, m.k_2 {
    /**
     * Picks the branch in invoke(Object): 0 builds the SearchActivity results, and any other value
     * builds the TvSearchActivity results.
     */
    public final int kind;
    /**
     * In invoke it is compared with the activity's counter to accept or ignore an outcome. accept
     * and b pass it on with their results, and a() hands it to the listener as the reason.
     */
    public final int requestId;
    /**
     * The object the outcome is applied to or forwarded to. It is an activity in invoke, a session
     * holder in b, and the previous state in a().
     */
    public final Object owner;
    /**
     * Data that travels with owner: the query text in invoke, the browser in accept, the callbacks
     * in b, and the current state in a().
     */
    public final Object argument;

    /**
     * Fixes kind at 4, so invoke(Object) takes its default branch for this instance.
     */
    public SearchResultHandler(s1.g0_2 owner, s1.u_2 argument, int requestId) {
        this.kind = 4;
        this.owner = owner;
        this.argument = argument;
        this.requestId = requestId;
    }

    /**
     * Returns Unit in every branch. All visible effects come from rebuilding the owner's results
     * container.
     */
    @Override
    public Object invoke(Object obj) {
        int kind = this.kind;
        Object argument = this.argument;
        Object owner = this.owner;
        int requestId = this.requestId;
        switch (kind) {
            case 0:
                SearchActivity activity = (SearchActivity) owner;
                String query = (String) argument;
                f2.d_2 outcome = (f2.d_2) obj;
                // An outcome is applied only while requestId still equals the activity's
                // searchCount. Otherwise nothing changes, and the results on screen stay as they
                // were.
                if (requestId == activity.searchCount) {
                    Object value = outcome.g;
                    // A value of type f2.c_2 is skipped, and so is a null Triple. Only a real
                    // Triple of three lists reaches the layout code.
                    if (!(value instanceof f2.c_2)) {
                        Triple lists = (Triple) value;
                        if (lists != null) {
                            List channels = (List) lists.getFirst();
                            List movies = (List) lists.getSecond();
                            List seriesList = (List) lists.getThird();
                            ViewGroup resultsView = activity.layoutResults;
                            // A missing results container calls m2.a_2.b("results") and then throw
                            // null. If that call returns, the throw raises a NullPointerException,
                            // so the code below never runs without a container.
                            if (resultsView == null) {
                                m2.a_2.b("results");
                                throw null;
                            }
                            // Old cards are cleared first, so the new sections replace the
                            // previous search's cards and are not appended after them.
                            resultsView.removeAllViews();
                            // When all three lists are empty, a single message with the query text
                            // is shown and no section headers are added.
                            if (channels.isEmpty() && movies.isEmpty() && seriesList.isEmpty()) {
                                ViewGroup emptyResults = activity.layoutResults;
                                if (emptyResults != null) {
                                    emptyResults.addView(activity.createMessageView("Nessun risultato per \"" + query + "\"."));
                                } else {
                                    m2.a_2.b("results");
                                    throw null;
                                }
                            } else {
                                if (!channels.isEmpty()) {
                                    // The section count is the size of the whole list, taken
                                    // before g2.f_2.z0(channels, 40) builds the sequence the loop
                                    // walks. The header receives this count however many cards the
                                    // loop produces.
                                    int channelCount = channels.size();
                                    Iterable shownChannels = g2.f_2.z0(channels, 40);
                                    Collection channelCards = new ArrayList(g2.h_2.q0(shownChannels));
                                    Iterator channelIterator = shownChannels.iterator();
                                    while (channelIterator.hasNext()) {
                                        Channel channel = (Channel) channelIterator.next();
                                        LinearLayout linearLayout = new LinearLayout(activity);
                                        // Orientation 1 is vertical and gravity 17 is centre, so
                                        // the logo or badge sits above the name, both centred.
                                        linearLayout.setOrientation(1);
                                        linearLayout.setGravity(17);
                                        linearLayout.setBackgroundResource(R.drawable.bg_card_selector);
                                        linearLayout.setPadding(activity.dpToPx(8), activity.dpToPx(10), activity.dpToPx(8), activity.dpToPx(10));
                                        linearLayout.setFocusable(true);
                                        linearLayout.setClickable(true);
                                        SharedPreferences sharedPreferences = AppCore.prefs;
                                        // The card width depends on the stored device_mode, so a
                                        // null AppCore.prefs ends in m2.a_2.b("prefs") and throw
                                        // null rather than a default size.
                                        if (sharedPreferences != null) {
                                            // The stored device_mode string is checked against
                                            // "tv". A true result gives a 150dp-wide card, and
                                            // anything else gives 118dp. The height is 112dp
                                            // either way.
                                            boolean tvMode = m2.a_2.a(sharedPreferences.getString("device_mode", null), "tv");
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(activity.dpToPx(tvMode ? 150 : 118), activity.dpToPx(112));
                                            layoutParams.setMargins(0, 0, activity.dpToPx(10), 0);
                                            linearLayout.setLayoutParams(layoutParams);
                                            String logo = channel.logo;
                                            String channelName = channel.name;
                                            // A null or blank logo gets a text badge instead
                                            // of an image.
                                            if (logo == null || StringsKt.isBlank(logo)) {
                                                TextView textView = new TextView(activity);
                                                String initials;
                                                // Names of two or more characters show their first
                                                // two letters in upper case, using Locale.ROOT so
                                                // the result does not depend on the device language;
                                                // "rai 1" gives "RA". Shorter names show "HD".
                                                if (channelName.length() >= 2) {
                                                    initials = channelName.substring(0, 2).toUpperCase(Locale.ROOT);
                                                } else {
                                                    initials = "HD";
                                                }
                                                textView.setText(initials);
                                                textView.setTextSize(18.0f);
                                                textView.setTypeface(Typeface.DEFAULT_BOLD);
                                                textView.setGravity(17);
                                                textView.setTextColor(Color.parseColor("#FF8C00"));
                                                textView.setLayoutParams(new LinearLayout.LayoutParams(activity.dpToPx(56), activity.dpToPx(56)));
                                                linearLayout.addView(textView);
                                            } else {
                                                ImageView imageView = new ImageView(activity);
                                                imageView.setLayoutParams(new LinearLayout.LayoutParams(activity.dpToPx(56), activity.dpToPx(56)));
                                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                Handler handler = ImageLoader.mainHandler;
                                                // The logo is loaded into the image view through
                                                // ImageLoader. The card is added to the row straight
                                                // away and does not wait for the image.
                                                ImageLoader.loadInto(channel.logo, imageView, 0, 120, 120);
                                                linearLayout.addView(imageView);
                                            }
                                            TextView nameView = new TextView(activity);
                                            nameView.setText(channelName);
                                            nameView.setTextSize(12.0f);
                                            nameView.setTypeface(Typeface.DEFAULT_BOLD);
                                            nameView.setGravity(17);
                                            nameView.setMaxLines(2);
                                            nameView.setTextColor(Color.parseColor("#FBFAF9"));
                                            nameView.setPadding(0, activity.dpToPx(6), 0, 0);
                                            linearLayout.addView(nameView);
                                            // Each card gets its own PayloadClickHandler bound to
                                            // its channel, so a click acts on that channel only.
                                            linearLayout.setOnClickListener(new PayloadClickHandler(activity, channel, 7));
                                            ((ArrayList) channelCards).add(linearLayout);
                                        } else {
                                            m2.a_2.b("prefs");
                                            throw null;
                                        }
                                    }
                                    // A section is added only when its list has items, so empty
                                    // categories leave no header behind.
                                    activity.addResultSection("📺 DIRETTA", channelCount, (ArrayList) channelCards);
                                }
                                if (!movies.isEmpty()) {
                                    int movieCount = movies.size();
                                    Iterable shownMovies = g2.f_2.z0(movies, 40);
                                    Collection movieCards = new ArrayList(g2.h_2.q0(shownMovies));
                                    Iterator movieIterator = shownMovies.iterator();
                                    while (movieIterator.hasNext()) {
                                        Movie movie = (Movie) movieIterator.next();
                                        String title = movie.title;
                                        String rating = movie.rating;
                                        String poster = movie.poster;
                                        String genre = movie.genre;
                                        ((ArrayList) movieCards).add(activity.createResultCard(title, rating, poster, genre == null ? "Film" : genre, new MultiCallback(activity, movie, 13)));
                                    }
                                    activity.addResultSection("🎬 FILM", movieCount, (ArrayList) movieCards);
                                }
                                if (!seriesList.isEmpty()) {
                                    int seriesCount = seriesList.size();
                                    Iterable shownSeries = g2.f_2.z0(seriesList, 40);
                                    Collection seriesCards = new ArrayList(g2.h_2.q0(shownSeries));
                                    Iterator seriesIterator = shownSeries.iterator();
                                    while (seriesIterator.hasNext()) {
                                        Series series = (Series) seriesIterator.next();
                                        String title = series.title;
                                        String rating = series.rating;
                                        String poster = series.poster;
                                        String genre = series.genre;
                                        ((ArrayList) seriesCards).add(activity.createResultCard(title, rating, poster, genre == null ? "Serie TV" : genre, new MultiCallback(activity, series, 12)));
                                    }
                                    activity.addResultSection("🍿 SERIE", seriesCount, (ArrayList) seriesCards);
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                // The TV layout. All sizes here are multiplied by tvSearchActivity.scale and cast
                // to int, which truncates, so 12 units at scale 1.5 give 18px.
                TvSearchActivity tvSearchActivity = (TvSearchActivity) owner;
                int secondaryColor = tvSearchActivity.hintColor;
                String tvQuery = (String) argument;
                f2.d_2 tvOutcome = (f2.d_2) obj;
                // As in the phone branch, an outcome applies only while requestId equals
                // refreshCount. Otherwise the current results stay.
                if (requestId == tvSearchActivity.refreshCount) {
                    Object tvValue = tvOutcome.g;
                    if (!(tvValue instanceof f2.c_2)) {
                        SearchResults channelLists = (SearchResults) tvValue;
                        if (channelLists != null) {
                            ViewGroup tvResults = tvSearchActivity.resultsContainer;
                            if (tvResults == null) {
                                m2.a_2.b("results");
                                throw null;
                            }
                            tvResults.removeAllViews();
                            int accentColor = tvSearchActivity.highlightColor;
                            // The local names do not follow the fields. movies holds programmes,
                            // series holds movies, and categories holds series. Sections are added
                            // in the order channels, programmes, films, series.
                            List channels = channelLists.channels;
                            List categories = channelLists.series;
                            List series = channelLists.movies;
                            List movies = channelLists.programmes;
                            // Only when all four lists are empty does the screen show the
                            // no-results message, drawn in the hint colour.
                            if (channels.isEmpty() && movies.isEmpty() && series.isEmpty() && categories.isEmpty()) {
                                ViewGroup emptyResults = tvSearchActivity.resultsContainer;
                                if (emptyResults == null) {
                                    m2.a_2.b("results");
                                    throw null;
                                }
                                String message = "Nessun risultato per \"" + tvQuery + "\"";
                                TextView emptyView = tvSearchActivity.createTextView(34.0f, secondaryColor);
                                emptyView.setText(message);
                                // The top padding is 80 units times the scale. At scale 2 that
                                // is 160px.
                                emptyView.setPadding(0, (int) (tvSearchActivity.scale * 80.0f), 0, 0);
                                emptyResults.addView(emptyView);
                            } else {
                                if (!channels.isEmpty()) {
                                    int channelCount = channels.size();
                                    Iterable shownChannels = g2.f_2.z0(channels, 40);
                                    Collection channelCards = new ArrayList(g2.h_2.q0(shownChannels));
                                    Iterator channelIterator = shownChannels.iterator();
                                    while (channelIterator.hasNext()) {
                                        Channel channel = (Channel) channelIterator.next();
                                        // The focus frame of 236×180 units is the card itself. Its
                                        // MultiCallback carries the channel, and the inner layout
                                        // is added to it below.
                                        ViewGroup channelCard = tvSearchActivity.createFocusFrame(236.0f, 180.0f, new MultiCallback(tvSearchActivity, channel, 19));
                                        LinearLayout linearLayout = new LinearLayout(tvSearchActivity);
                                        linearLayout.setOrientation(1);
                                        linearLayout.setGravity(17);
                                        int padding = (int) (tvSearchActivity.scale * 12.0f);
                                        linearLayout.setPadding(padding, padding, padding, padding);
                                        String logo = channel.logo;
                                        String channelName = channel.name;
                                        // A logo that is null or blank falls back to a
                                        // 96×80dp text badge. Otherwise the image area is
                                        // 140×80dp.
                                        if (logo == null || StringsKt.isBlank(logo)) {
                                            TextView initialsView = tvSearchActivity.createTextView(44.0f, accentColor);
                                            // StringsKt.take keeps up to two characters. A
                                            // one-letter name gives a one-letter badge, and an
                                            // empty name gives an empty badge, unlike the phone
                                            // branch, which falls back to "HD".
                                            String initials = StringsKt.take(channelName, 2).toUpperCase(Locale.ROOT);
                                            initialsView.setText(initials);
                                            initialsView.setTypeface(Typeface.create("sans-serif-medium", 0));
                                            initialsView.setGravity(17);
                                            float textScale = tvSearchActivity.scale;
                                            linearLayout.addView(initialsView, new LinearLayout.LayoutParams((int) (96.0f * textScale), (int) (80.0f * textScale)));
                                        } else {
                                            ImageView imageView = new ImageView(tvSearchActivity);
                                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                            Handler handler = ImageLoader.mainHandler;
                                            ImageLoader.loadInto(channel.logo, imageView, 0, 160, 120);
                                            float imageScale = tvSearchActivity.scale;
                                            linearLayout.addView(imageView, new LinearLayout.LayoutParams((int) (140.0f * imageScale), (int) (80.0f * imageScale)));
                                        }
                                        // Colour -1 is opaque white as an ARGB int. The name stays
                                        // on one line and is cut with an ellipsis at the end.
                                        TextView nameView = tvSearchActivity.createTextView(26.0f, -1);
                                        nameView.setText(channelName);
                                        nameView.setGravity(17);
                                        nameView.setSingleLine(true);
                                        nameView.setEllipsize(TextUtils.TruncateAt.END);
                                        nameView.setPadding(0, (int) (14.0f * tvSearchActivity.scale), 0, 0);
                                        linearLayout.addView(nameView);
                                        // -1 is MATCH_PARENT, so the content fills the frame on
                                        // both axes.
                                        channelCard.addView(linearLayout, new FrameLayout.LayoutParams(-1, -1));
                                        ((ArrayList) channelCards).add(channelCard);
                                    }
                                    tvSearchActivity.addResultSection("Canali", channelCount, (ArrayList) channelCards);
                                }
                                if (!movies.isEmpty()) {
                                    int programmeCount = movies.size();
                                    Iterable shownProgrammes = g2.f_2.z0(movies, 40);
                                    Collection programmeCards = new ArrayList(g2.h_2.q0(shownProgrammes));
                                    Iterator programmeIterator = shownProgrammes.iterator();
                                    while (programmeIterator.hasNext()) {
                                        Pair entry = (Pair) programmeIterator.next();
                                        Channel canale = (Channel) entry.getFirst();
                                        Programme programma = (Programme) entry.getSecond();
                                        // The time is read once per card, so the live test and the
                                        // progress bar use the same instant.
                                        long currentTimeMillis = System.currentTimeMillis();
                                        long start = programma.start;
                                        long stop = programma.stop;
                                        // A programme counts as live once its start time has
                                        // passed. stop is not part of this test.
                                        boolean live = start <= currentTimeMillis;
                                        // The 420×200-unit frame's click handler receives the
                                        // programme, the activity and the channel together.
                                        ViewGroup programmeCard = tvSearchActivity.createFocusFrame(420.0f, 200.0f, new JsonTsvLoader(programma, tvSearchActivity, canale, 3));
                                        LinearLayout linearLayout = new LinearLayout(tvSearchActivity);
                                        linearLayout.setOrientation(1);
                                        float scale = tvSearchActivity.scale;
                                        linearLayout.setPadding((int) (24.0f * scale), (int) (20.0f * scale), (int) (scale * 24.0f), (int) (scale * 20.0f));
                                        TextView titleView = tvSearchActivity.createTextView(30.0f, -1);
                                        titleView.setText(programma.title);
                                        titleView.setMaxLines(2);
                                        titleView.setEllipsize(TextUtils.TruncateAt.END);
                                        titleView.setTypeface(Typeface.create("sans-serif-medium", 0));
                                        linearLayout.addView(titleView);
                                        TextView detailView = tvSearchActivity.createTextView(24.0f, secondaryColor);
                                        String channelName = canale.name;
                                        String when;
                                        if (live) {
                                            // A live programme shows "In onda · fino alle "
                                            // followed by its stop time in the activity's
                                            // timeFormat.
                                            when = MediaUtils.join("In onda · fino alle ", tvSearchActivity.timeFormat.format(new Date(stop)));
                                        } else {
                                            // Day-of-year and year pairs for today, tomorrow and the start day
                                            Calendar instance = Calendar.getInstance();
                                            // Calendar field 6 is DAY_OF_YEAR and field 1 is YEAR.
                                            // Comparing day and year as a pair keeps days of
                                            // different years apart.
                                            Integer dayOfYear = Integer.valueOf(instance.get(6));
                                            Integer year = Integer.valueOf(instance.get(1));
                                            Pair today = new Pair(dayOfYear, year);
                                            // Adding one day rolls over the year, so on the last
                                            // day of a year tomorrow becomes day 1 of the
                                            // following year, and the pair comparison still
                                            // matches.
                                            instance.add(6, 1);
                                            Pair tomorrow = new Pair(Integer.valueOf(instance.get(6)), Integer.valueOf(instance.get(1)));
                                            instance.setTimeInMillis(start);
                                            Pair startDay = new Pair(Integer.valueOf(instance.get(6)), Integer.valueOf(instance.get(1)));
                                            // A start on the same day as today gives "Oggi HH:mm",
                                            // and one on the next day gives "Domani HH:mm", both
                                            // in Italian locale.
                                            String format = new SimpleDateFormat("HH:mm", Locale.ITALY).format(new Date(start));
                                            if (startDay.equals(today)) {
                                                when = MediaUtils.join("Oggi ", format);
                                            } else if (startDay.equals(tomorrow)) {
                                                when = MediaUtils.join("Domani ", format);
                                            } else {
                                                // Other days use an Italian pattern whose weekday
                                                // abbreviation starts in lower case. The first
                                                // character is then title-cased, so "lun 3 mar,
                                                // 21:00" becomes "Lun 3 mar, 21:00". The length
                                                // check stops charAt(0) from failing on an empty
                                                // string.
                                                String fullFormat = new SimpleDateFormat("EEE d MMM, HH:mm", Locale.ITALY).format(new Date(start));
                                                if (fullFormat.length() > 0) {
                                                    fullFormat = AppUtil.titlecase(fullFormat.charAt(0)) + fullFormat.substring(1);
                                                }
                                                when = fullFormat;
                                            }
                                        }
                                        // The detail text has two lines: the channel name, then
                                        // the time text from above.
                                        detailView.setText(channelName + "\n" + when);
                                        detailView.setLineSpacing((int) (6.0f * tvSearchActivity.scale), 1.0f);
                                        detailView.setPadding(0, (int) (12.0f * tvSearchActivity.scale), 0, 0);
                                        linearLayout.addView(detailView);
                                        programmeCard.addView(linearLayout, new FrameLayout.LayoutParams(-1, -1));
                                        // The bar needs stop after start, because stop - start is
                                        // the divisor below. A live programme with no duration
                                        // gets no bar.
                                        if (live && stop > start) {
                                            // Elapsed time is turned into a whole percentage and
                                            // passed to AppUtil.clampInt with 0 and 100. Starting
                                            // at 0 with a stop at 3,600,000 ms, the instant
                                            // 900,000 ms gives 25.
                                            int progress = AppUtil.clampInt((int) (((currentTimeMillis - start) * 100) / (stop - start)), 0, 100);
                                            View progressBar = new View(tvSearchActivity);
                                            progressBar.setBackgroundColor(accentColor);
                                            float barScale = tvSearchActivity.scale;
                                            // The bar width is the card width of 420 units scaled by
                                            // progress. At scale 2 and 25, that is 840 × 25 /
                                            // 100 = 210px. Gravity 80 is bottom, so the 6-unit bar
                                            // sits on the card's lower edge.
                                            programmeCard.addView(progressBar, new FrameLayout.LayoutParams(((int) (420.0f * barScale)) * progress / 100, (int) (barScale * 6.0f), 80));
                                        }
                                        ((ArrayList) programmeCards).add(programmeCard);
                                    }
                                    // The header shows the full programme count, like the other
                                    // sections.
                                    tvSearchActivity.addResultSection("Programmi TV", programmeCount, (ArrayList) programmeCards);
                                }
                                if (!series.isEmpty()) {
                                    int movieCount = series.size();
                                    Iterable shownMovies = g2.f_2.z0(series, 40);
                                    Collection movieCards = new ArrayList(g2.h_2.q0(shownMovies));
                                    Iterator movieIterator = shownMovies.iterator();
                                    while (movieIterator.hasNext()) {
                                        Movie movie = (Movie) movieIterator.next();
                                        ((ArrayList) movieCards).add(tvSearchActivity.createPosterCard(movie.title, movie.poster, new MultiCallback(tvSearchActivity, movie, 21)));
                                    }
                                    tvSearchActivity.addResultSection("Film", movieCount, (ArrayList) movieCards);
                                }
                                if (!categories.isEmpty()) {
                                    int seriesCount = categories.size();
                                    Iterable shownSeries = g2.f_2.z0(categories, 40);
                                    Collection seriesCards = new ArrayList(g2.h_2.q0(shownSeries));
                                    Iterator seriesIterator = shownSeries.iterator();
                                    while (seriesIterator.hasNext()) {
                                        Series seriesItem = (Series) seriesIterator.next();
                                        ((ArrayList) seriesCards).add(tvSearchActivity.createPosterCard(seriesItem.title, seriesItem.poster, new MultiCallback(tvSearchActivity, seriesItem, 22)));
                                    }
                                    tvSearchActivity.addResultSection("Serie", seriesCount, (ArrayList) seriesCards);
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Blocks on future.get() and always produces a session result. Cancellation gives code 1. An
     * ExecutionException or InterruptedException gives -6 when its cause is an
     * UnsupportedOperationException, and -1 otherwise. Each failure is logged under
     * "MediaSessionStub". The result goes to s1.y1_2.q together with the stub, the browser and
     * requestId.
     */
    @Override
    public void accept(Object obj) {
        s1.g0_2 sessionStub = (s1.g0_2) this.owner;
        s1.u_2 browser = (s1.u_2) this.argument;
        Future future = (ListenableFuture) obj;
        s1.j2_2 sessionEvent;
        try {
            sessionEvent = (s1.j2_2) future.get();
            // A null result from the future fails this check instead of reaching s1.y1_2.q.
            AppUtil.checkNotNull(sessionEvent, "SessionResult must not be null");
        } catch (CancellationException e) {
            m.a_2.m("MediaSessionStub", "Session operation cancelled", e);
            sessionEvent = new s1.j2_2(1);
        } catch (ExecutionException | InterruptedException e) {
            m.a_2.m("MediaSessionStub", "Session operation failed", e);
            sessionEvent = new s1.j2_2(e.getCause() instanceof UnsupportedOperationException ? -6 : -1);
        }
        s1.y1_2.q(sessionStub, browser, this.requestId, sessionEvent);
    }

    /**
     * Forwards to the owner's m with the remote user info, the command code, requestId and the
     * stored callbacks. The casts fit instances built by the kind-3 constructor.
     */
    @Override
    public void b(s1.u_2 remoteUserInfo, int commandCode) {
        ((s1.y1_2) this.owner).m(remoteUserInfo, commandCode, this.requestId, (s1.v1_2) this.argument);
    }

    /**
     * The general constructor takes kind from the caller. For invoke, 0 selects the SearchActivity
     * branch and any other value selects the TV branch. handle becomes requestId.
     */
    public SearchResultHandler(Object owner, int handle, Object feedId, int kind) {
        this.kind = kind;
        this.requestId = handle;
        this.owner = owner;
        this.argument = feedId;
    }

    /**
     * Sets kind to 3. The owner and argument it stores match the casts in b.
     */
    public SearchResultHandler(s1.y1_2 sessionHolder, int requestId, s1.v1_2 sessionCallbacks) {
        this.kind = 3;
        this.owner = sessionHolder;
        this.requestId = requestId;
        this.argument = sessionCallbacks;
    }

    /**
     * Calls listener.j(reason) before listener.O(previous, current, reason), so a listener sees
     * the reason first. owner is the previous state and argument is the current one.
     */
    @Override
    public void a(Object obj) {
        j.d1_2 previous = (j.d1_2) this.owner;
        j.d1_2 current = (j.d1_2) this.argument;
        j.Listener listener = (j.Listener) obj;
        int reason = this.requestId;
        listener.j(reason);
        listener.O(previous, current, reason);
    }
}
