/*
 * Applies loaded details to a VodDetailActivity and starts playback. invoke(Object) ignores an
 * outcome whose value is an f2.c_2 or null. Otherwise, for a movie it fills the metadata, plot,
 * credits and backdrop. For a series it fills the plot and cast, stores the episodes, picks a
 * starting season and asks the activity to populate episodes. The views and preferences are read
 * from fields that must already be set, because a null one leads to m2.a_2.b and a throw.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import tv.legend.player.VodDetailActivity;
import app.util.AppCore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Shared callback for the VOD detail screen. In invoke(Object), kind 0 fills in movie details and any other
 * kind fills in series details. In invoke(), kind 2 calls playMovie(true) and every other kind calls
 * playMovie(false).
 */
public final class VodDetailCallback implements Function1, Function0 {

    public final int kind;
    public final VodDetailActivity activity;

    public VodDetailCallback(VodDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        int kind = this.kind;
        // This empty text is the fallback for a missing movie plot and for a missing or blank
        // series cast.
        String string = "";
        Integer num = null;
        VodDetailActivity activity = this.activity;
        int i10 = 0;
        f2.d_2 outcome = (f2.d_2) obj;
        switch (kind) {
            case 0:
                int i11 = VodDetailActivity.noTextRes;
                Object value = outcome.g;
                MovieDetails movieDetails = (MovieDetails) (value instanceof f2.c_2 ? null : value);
                // A failed or empty load leaves the screen as it was.
                if (movieDetails == null) return Unit.INSTANCE;
                Movie movie = activity.movie;
                // The movie branch needs the activity's movie. When it is null, nothing is
                // updated.
                if (movie != null) {
                    TextView textView = activity.meta;
                    if (textView == null) {
                        m2.a_2.b("meta");
                        throw null;
                    }
                    String year = movieDetails.year;
                    String duration = movieDetails.duration;
                    String rating = movie.rating;
                    String genre = movieDetails.genre;
                    // The genre from the details wins, and the movie's own genre is used only when
                    // the details have none. The rating always comes from the movie.
                    if (genre == null) {
                        genre = movie.genre;
                    }
                    textView.setText(VodDetailActivity.joinMeta(year, duration, rating, genre));
                    TextView textView2 = activity.plot;
                    if (textView2 == null) {
                        m2.a_2.b("plot");
                        throw null;
                    }
                    String str = movieDetails.plot;
                    // A null plot writes the empty string, so any earlier text is cleared.
                    if (str != null) {
                        string = str;
                    }
                    textView2.setText(string);
                    TextView textView3 = activity.tagline;
                    if (textView3 == null) {
                        m2.a_2.b("credits");
                        throw null;
                    }
                    String str2 = movieDetails.director;
                    String str3 = null;
                    if (str2 != null) {
                        // A blank director is dropped just like a null one, so no
                        // "Regia:" line is built.
                        if (StringsKt.isBlank(str2)) {
                            str2 = null;
                        }
                        if (str2 != null) {
                            str2 = "Regia: ".concat(str2);
                        }
                    } else {
                        str2 = null;
                    }
                    // Cast follows the same rule as director: null or blank gives no "Cast:" line.
                    String str4 = movieDetails.cast;
                    if (str4 != null) {
                        if (StringsKt.isBlank(str4)) {
                            str4 = null;
                        }
                        if (str4 != null) {
                            str3 = "Cast: ".concat(str4);
                        }
                    }
                    // The director and cast lines, either of which may be null, go through
                    // g2.g_2.m0 and g2.f_2.v0 with "\n" as the separator argument.
                    textView3.setText(g2.f_2.v0(g2.g_2.m0(new String[]{str2, str3}), "\n", null, 62));
                    String str5 = movieDetails.backdropUrl;
                    // The backdrop is loaded only when a URL is present, passing 0, 960 and 540 to
                    // ImageLoader.loadInto. A missing backdrop view then leads to the throw below.
                    if (str5 != null) {
                        Handler handler = ImageLoader.mainHandler;
                        ImageView imageView = activity.backdrop;
                        if (imageView != null) {
                            ImageLoader.loadInto(str5, imageView, 0, 960, 540);
                            return Unit.INSTANCE;
                        }
                        m2.a_2.b("backdrop");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            default:
                int i12 = VodDetailActivity.noTextRes;
                Object value2 = outcome.g;
                SeriesDetails seriesDetails = (SeriesDetails) (value2 instanceof f2.c_2 ? null : value2);
                if (seriesDetails == null) return Unit.INSTANCE;
                String str6 = seriesDetails.plot;
                // The series plot replaces the text only when it is non-empty, unlike the movie
                // branch, which writes an empty string.
                if (str6 != null && str6.length() != 0) {
                    TextView textView4 = activity.plot;
                    if (textView4 == null) {
                        m2.a_2.b("plot");
                        throw null;
                    }
                    textView4.setText(str6);
                }
                TextView textView5 = activity.tagline;
                if (textView5 == null) {
                    m2.a_2.b("credits");
                    throw null;
                }
                String str7 = seriesDetails.cast;
                if (str7 != null) {
                    if (StringsKt.isBlank(str7)) {
                        str7 = null;
                    }
                    if (str7 != null) {
                        string = "Cast: ".concat(str7);
                    }
                }
                // A missing or blank cast sets the credits to the empty string.
                textView5.setText(string);
                ArrayList list = seriesDetails.episodes;
                // The episode list is stored on the activity before populateEpisodes is called at
                // the end.
                activity.episodes = list;
                // Start at the season of the last watched episode, else at the lowest season
                Episode episode2 = null;
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    Episode episode = (Episode) list.get(index);
                    String str8 = episode.id;
                    // The saved id is read under the key built from "series_last_" and vodId, and
                    // the first episode whose id matches wins. AppCore.prefs must be set, because
                    // a null value throws on the first pass.
                    String key = MediaUtils.join("series_last_", activity.vodId);
                    SharedPreferences sharedPreferences = AppCore.prefs;
                    if (sharedPreferences == null) {
                        m2.a_2.b("prefs");
                        throw null;
                    }
                    // A missing preference makes getString return null, and equals(null) is false,
                    // so no episode matches. Each episode id must be non-null.
                    if (str8.equals(sharedPreferences.getString(key, null))) {
                        episode2 = episode;
                        break;
                    }
                }
                if (episode2 != null) {
                    i10 = episode2.season;
                } else {
                    // The fallback is the smallest season over all episodes, compared as Integer.
                    // Example: seasons 3, 1 and 2 give 1. With no episodes, num stays null and
                    // season 0 is used.
                    Iterator it2 = ((Iterable) activity.episodes).iterator();
                    if (it2.hasNext()) {
                        num = ((Episode) it2.next()).season;
                        while (it2.hasNext()) {
                            Integer num2 = ((Episode) it2.next()).season;
                            if (num.compareTo(num2) > 0) {
                                num = num2;
                            }
                        }
                    }
                    if (num != null) {
                        i10 = num.intValue();
                    }
                }
                // The chosen season is set before populateEpisodes runs.
                activity.selectedSeason = i10;
                activity.populateEpisodes();
                return Unit.INSTANCE;
        }
    }

    @Override
    public Object invoke() {
        int kind = this.kind;
        VodDetailActivity activity = this.activity;
        switch (kind) {
            case 2:
                int i10 = VodDetailActivity.noTextRes;
                activity.playMovie(true);
                break;
            case 3:
                int i11 = VodDetailActivity.noTextRes;
                activity.playMovie(false);
                break;
            default:
                int i12 = VodDetailActivity.noTextRes;
                activity.playMovie(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
