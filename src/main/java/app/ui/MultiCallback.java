/*
 * Bundles many unrelated callbacks in one class: the int g picks the action, and h and i carry the
 * two objects that action works on. Each interface method switches on g and casts h and i to the
 * types its case expects, so the constructor's kind must match both the bound objects and the
 * method later invoked, or a ClassCastException results. The actions cover r.b_2 listener calls,
 * rebuilding of track-selection overrides, collecting f1.h_2 samples, and UI work in the guide,
 * login, search, main and detail screens. d(), c() and apply() ignore g.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import tv.legend.player.DetailActivity;
import tv.legend.player.GuideActivity;
import tv.legend.player.LoginActivity;
import tv.legend.player.MainActivity;
import tv.legend.player.SearchActivity;
import tv.legend.player.TvLoginActivity;
import tv.legend.player.TvSearchActivity;
import tv.legend.tv.R;

import a0.e0_2;
import a0.i0_2;
import a0.q0_2;
import a0.q_2;
import a0.r0_2;
import a0.v_2;
import app.util.AppCore;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.util.AppUtil;
import com.google.common.util.concurrent.Futures;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class MultiCallback implements i0.q_2, m.k_2, Function1, Function0, m.r_2, m.q_2, AsyncFunction {
  // Selects which of the bound actions this instance runs.
  public final int g;
  /**
   * First bound object; the type it must hold depends on g and on which interface method runs.
   */
  public final Object h;
  public final Object i;

  /**
   * Binds kind 25, so a(listener) calls o on the listener with the holder and the content id; only
   * those two arguments are kept.
   */
  public MultiCallback(r.a_2 sessionHolder, String contentId, long startPositionMs, long endPositionMs) {
    this.g = 25;
    this.h = sessionHolder;
    this.i = contentId;
  }

  /**
   * General form; kind selects the case in whichever interface method is later invoked.
   */
  public MultiCallback(Object target, Object extra, int kind) {
    this.g = kind;
    this.h = target;
    this.i = extra;
  }

  /**
   * h must be a v_2 and i a tracks.Format. The single-element result is an f1.i_2 built from
   * p.c.G(format) when p.c supports the format, otherwise an e1.a_2 wrapping the format.
   */
  @Override
  public i0.n_2[] d() {
    v_2 p = (v_2) h; tracks.Format format = (tracks.Format) i;
    return new i0.n_2[]{(p.c.supportsFormat(format) ? new f1.i_2(p.c.G(format)) : new e1.a_2(format))};
  }

  @Override
  public void a(Object listener) {
    // Kind 25 calls o with the content id, 26 calls l with an exception, and every other kind
    // calls x with an e0_2 payload; each passes the holder from h.
    switch (g) {
      case 25: {
        r.a_2 sessionHolder = (r.a_2) h;
        String contentId = (String) i;
        r.b_2 l = (r.b_2) listener;
        l.o(sessionHolder, contentId);
        return;
      }
      case 26: {
        r.a_2 sessionHolder = (r.a_2) h;
        Exception error = (Exception) i;
        r.b_2 l = (r.b_2) listener;
        l.l(sessionHolder, error);
        return;
      }
      default: {
        r.a_2 sessionHolder = (r.a_2) h;
        e0_2 payload = (e0_2) i;
        r.b_2 l = (r.b_2) listener;
        l.x(sessionHolder, payload);
        return;
      }
    }
  }

  @Override
  public void accept(Object observer) {
    switch (g) {
      case 1: {
        // Passes the dispatcher's g and h, together with the payload, to the observer's n.
        q0_2 dispatcher = (q0_2) h;
        e0_2 payload = (e0_2) i;
        ((r0_2) observer).n(dispatcher.g, (i0_2) dispatcher.h, payload);
        return;
      }
      case 23: {
        f1.i_2 sink = (f1.i_2) h;
        AtomicLong maxTimeUs = (AtomicLong) i;
        f1.b_2 segment = (f1.b_2) observer;
        // Each segment yields one sample, which is appended to sink.c whether or not it passes the
        // limit check below.
        f1.h_2 sample = new f1.h_2(segment.b, q_2.N(segment.a, segment.c));
        sink.c.add(sample);
        long timeUs = segment.d;
        // -9223372036854775807 is treated as "no time": such segments leave the maximum alone, and
        // an unset maximum takes the first real time. For example, times 5000 then 3000 leave the
        // maximum at 5000.
        if (timeUs != -9223372036854775807L) {
          maxTimeUs.set(maxTimeUs.get() == -9223372036854775807L ? timeUs : Math.max(maxTimeUs.get(), timeUs));
        }
        long limit = sink.l;
        // A sink limit equal to that marker means no limit; otherwise only samples at or after the
        // limit reach sink.f. For example, with a limit of 2000 a segment at 1500 is stored but
        // not passed on.
        if (limit == -9223372036854775807L || timeUs >= limit) {
          sink.f(sample);
        }
        return;
      }
      default: {
        s1.y1_2 capture = (s1.y1_2) h; selection.PlaybackState normalized = (selection.PlaybackState) i;
        s1.c2_2 v = (s1.c2_2) observer;
        // getClass() throws NullPointerException when no capture object was bound, before any
        // override work.
        capture.getClass();
        ImmutableMap overrides = normalized.H;
        // With no overrides, the normalized state goes to the observer unchanged.
        if (!overrides.isEmpty()) {
          selection.PlaybackStateBuilder builder = normalized.a().c();
          Iterator iterator = overrides.values().iterator();
          while (iterator.hasNext()) {
            tracks.TrackSelectionOverride override = (tracks.TrackSelectionOverride) iterator.next();
            tracks.TrackGroupArray group = override.a;
            // Looks up in capture.d.n the group currently stored under the override group's key b.
            tracks.TrackGroupArray current = (tracks.TrackGroupArray) capture.d.n.get(group.b);
            // The override is rebuilt around the current group, keeping its b, only when that
            // group exists and its a equals the override's a; otherwise the original override is
            // added as is.
            if (current != null && override.a.a == current.a) {
              builder.a(new tracks.TrackSelectionOverride(current, override.b));
            } else {
              builder.a(override);
            }
          }
          normalized = builder.b();
        }
        v.m(normalized);
        return;
      }
    }
  }

  /**
   * Wraps s and session.e in a t1.v_2 and passes it, with the player from i, to the listener's t.
   */
  @Override
  public void c(Object listener, j.t_2 s) {
    r.g_2 session = (r.g_2) h; j.e1_2 player = (j.e1_2) i;
    ((r.b_2) listener).t(player, new t1.v_2(s, session.e));
  }

  @Override
  public Object invoke() {
    // Every branch except 20 returns Unit.INSTANCE.
    switch (g) {
      case 5: {
        GuideActivity host = (GuideActivity) h; SavedAccount account = (SavedAccount) i;
        // A missing settings panel ends in an exception before the toast, the playback stop or the
        // switch task.
        GuideSidePanel menu = host.settings;
        if (menu == null) { m2.a_2.b("settings"); throw null; }
        menu.hide();
        Toast.makeText(host, "Accesso a " + account.username + " in corso...", 0).show();
        // Playback is stopped before the AccountSwitchTask is submitted, and GuideAction kind 14
        // is passed to BackgroundRunner with it.
        host.stopPlayback();
        BackgroundRunner.submit(host, new AccountSwitchTask(account, 0), new GuideAction(host, 14));
        break;
      }
      case 8: {
        GuideCallbacks listener = (GuideCallbacks) h; Category item = (Category) i;
        listener.onChannelSelected(item);
        break;
      }
      case 9: {
        SavedAccount account = (SavedAccount) h;
        LoginActivity host = (LoginActivity) i;
        // The account is deleted before the list is refreshed.
        AppUtil.deleteSavedAccount(account.username);
        host.refreshSavedAccounts();
        break;
      }
      case 10: {
        String user = (String) h; MainActivity host = (MainActivity) i;
        AppUtil.deleteSavedAccount(user);
        host.buildAccountList();
        break;
      }
      case 12: {
        SearchActivity host = (SearchActivity) h; Series series = (Series) i;
        // Series open DetailActivity with extra_movie false; kind 13 does the same with true for
        // movies.
        host.startActivity(new Intent(host, DetailActivity.class).putExtra("extra_id", series.id).putExtra("extra_movie", false));
        break;
      }
      case 13: {
        SearchActivity host = (SearchActivity) h; Movie movie = (Movie) i;
        host.startActivity(new Intent(host, DetailActivity.class).putExtra("extra_id", movie.id).putExtra("extra_movie", true));
        break;
      }
      case 14: {
        TextView statusText = (TextView) h; ProgressBar progressBar = (ProgressBar) i;
        statusText.setText("Misurazione latenza...");
        progressBar.setProgress(5);
        break;
      }
      case 15: {
        TextView statusText = (TextView) h; View runSpeedTestButton = (View) i;
        statusText.setText("Speedtest non riuscito. Controlla la connessione.");
        runSpeedTestButton.setEnabled(true);
        break;
      }
      case 16: {
        SavedAccount account = (SavedAccount) h;
        TvLoginActivity host = (TvLoginActivity) i;
        String user = account.username;
        AppUtil.deleteSavedAccount(user);
        // The comparison ignores case, so deleting "mario" also clears a typed "Mario" and its
        // password.
        if (StringsKt.equals(host.username, user, true)) {
          host.username = "";
          host.password = "";
        }
        host.updateViews();
        // A missing userRow throws after the account was deleted and the views were updated.
        View view = host.userRow;
        if (view != null) { view.requestFocus(); break; }
        m2.a_2.b("userRow");
        throw null;
      }
      case 18: {
        TvSearchActivity host = (TvSearchActivity) h; String text = (String) i;
        EditText field = host.searchInput;
        if (field != null) {
          field.setText(text);
          EditText field2 = host.searchInput;
          if (field2 != null) {
            // Puts the cursor after the inserted text before the results are refreshed.
            field2.setSelection(text.length());
            host.refreshResults();
            break;
          }
          m2.a_2.b("field"); throw null;
        }
        m2.a_2.b("field"); throw null;
      }
      case 19: {
        TvSearchActivity host = (TvSearchActivity) h; Channel channel = (Channel) i;
        host.onChannelSelected(channel);
        break;
      }
      case 20: {
        // Builds the filtered channel, programme, VOD and series lists.
        ArrayList items = (ArrayList) h; LinkedHashMap epgByChannel = (LinkedHashMap) i;
        // Live streams pass the parental filter first, so blocked channels are missing from both
        // the channel results and the lookup map below.
        List allStreams = ParentalLock.filter(StreamCatalog.liveStreams);
        List streams = StreamCatalog.filterByQuery(allStreams, items, new ItemMapper(5));
        // Capacity comes from MapsKt.mapCapacity and is never below 16.
        int cap = MapsKt.mapCapacity(g2.h_2.q0(allStreams));
        LinkedHashMap channelsById = new LinkedHashMap(cap < 16 ? 16 : cap);
        Iterator iterator = allStreams.iterator();
        while (iterator.hasNext()) {
          Object next = iterator.next();
          // Channels are keyed by id; a repeated id keeps the later stream.
          channelsById.put(((Channel) next).id, next);
        }

        ArrayList programs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) epgByChannel.entrySet()) {
          String channelId = (String) entry.getKey();
          List list = (List) entry.getValue();
          Channel channel = (Channel) channelsById.get(channelId);
          Iterable merged;
          // Programmes whose channel id is not in the map, such as blocked channels, add nothing.
          if (channel == null) { merged = EmptyList.INSTANCE; }
          else {
            // Each programme list goes through the same query filter, and each kept programme is
            // paired with its channel as (channel, programme).
            Iterable c = StreamCatalog.filterByQuery(list, items, new ItemMapper(1));
            ArrayList entries = new ArrayList(g2.h_2.q0(c));
            for (Programme program : (Iterable<Programme>) c) entries.add(new Pair(channel, program));
            merged = entries;
          }
          if (merged instanceof Collection) programs.addAll((Collection) merged);
          else for (Object o : merged) programs.add(o);
        }

        List epgPrograms = g2.f_2.y0(new DateComparator(4), programs);
        // VOD and series results are filtered straight from the full catalogues with the same
        // items; the parental filter is applied only to live streams.
        List vod = StreamCatalog.filterByQuery(StreamCatalog.vodStreams, items, new ItemMapper(2));
        List series = StreamCatalog.filterByQuery(StreamCatalog.seriesStreams, items, new ItemMapper(3));
        return new SearchResults(streams, epgPrograms, vod, series);
      }
      case 21: {
        TvSearchActivity host = (TvSearchActivity) h; Movie movie = (Movie) i;
        // Movies open with true here; the default branch opens series with false.
        host.openVodDetail(movie.id, true);
        break;
      }
      default: {
        TvSearchActivity host = (TvSearchActivity) h; Series series = (Series) i;
        host.openVodDetail(series.id, false);
        break;
      }
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object invoke(Object o) {
    // Shared fallback list for the failure paths of kinds 7 and 11.
    List emptyList = EmptyList.INSTANCE;
    switch (g) {
      case 2: {
        AlertDialog progressDialog = (AlertDialog) h;
        Activity host = (Activity) i;
        // o is an f2.d_2 whose g holds either the result or an f2.c_2 failure; a failure becomes
        // null here.
        Object value = ((f2.d_2) o).g;
        File apk = (File) (value instanceof f2.c_2 ? null : value);
        if (apk == null) {
          progressDialog.dismiss();
          value = ((f2.d_2) o).g;
          Throwable e = value instanceof f2.c_2 ? ((f2.c_2) value).g : null;
          String msg;
          // The failure's message is used when there is one; a missing failure or message falls
          // back to the fixed text.
          if (e == null || (msg = e.getMessage()) == null) msg = "Impossibile scaricare l'aggiornamento.";
          // Messages that start with one of the five listed prefixes are shown as they are; any
          // other gets the download-error prefix, e.g. "timeout" becomes "Errore durante il
          // download dell'aggiornamento: timeout".
          Toast.makeText(host, msg.startsWith("Errore") || msg.startsWith("Impossibile") || msg.startsWith("Pacchetto") || msg.startsWith("Firma") || msg.startsWith("L'APK") ? msg : "Errore durante il download dell'aggiornamento: " + msg, 1).show();
          break;
        }
        progressDialog.dismiss();
        try {
          // The APK is addressed by a content URI built from the package name, ".updates" and the
          // file name. An exception from startActivity is shown in a toast and does not propagate.
          Intent install = new Intent("android.intent.action.VIEW").setDataAndType(Uri.parse("content://" + host.getPackageName() + ".updates/" + apk.getName()), "application/vnd.android.package-archive").addFlags(268435457);
          host.startActivity(install);
        } catch (Exception e) {
          Toast.makeText(host, "Errore avvio installazione: " + e.getMessage(), 1).show();
        }
        break;
      }
      case 3: {
        DetailActivity activityRef = (DetailActivity) h; Series series = (Series) i;
        Object value = ((f2.d_2) o).g;
        SeriesDetails details = (SeriesDetails) (value instanceof f2.c_2 ? null : value);
        // On failure the episode area is cleared and given a single message, and the plot, genre
        // and episodes are left as they were.
        if (details == null) {
          ViewGroup viewGroup = activityRef.episodesLayout;
          if (viewGroup != null) viewGroup.removeAllViews();
          ViewGroup viewGroup2 = activityRef.episodesLayout;
          if (viewGroup2 != null) viewGroup2.addView(activityRef.createTextView("Impossibile caricare gli episodi."));
          break;
        }
        String s = details.plot;
        if (s != null) {
          TextView textView = activityRef.plotView;
          if (textView != null) textView.setText(s);
        }
        s = details.genre;
        // The details genre is used when present; otherwise series.genre is used.
        activityRef.setGenre("Serie TV", s != null ? s : series.genre, null, null);
        activityRef.setCredits(null, details.cast);
        // Episodes are stored before updateResumeButton and refreshEpisodes run.
        activityRef.episodes = details.episodes;
        activityRef.updateResumeButton(true);
        activityRef.refreshEpisodes();

        SharedPreferences prefs = AppCore.prefs;
        // A missing prefs object throws after the details have already been applied.
        if (prefs == null) { m2.a_2.b("prefs"); throw null; }
        if (m2.a_2.a(prefs.getString("device_mode", null), "tv")) {
          View rb = activityRef.resumeButton;
          // In tv mode, focus goes to the seasons only when no resume button is visible (0 is
          // View.VISIBLE). post queues this on the UI thread to run later.
          if (rb == null || rb.getVisibility() != 0) {
            View sl = activityRef.seasonsLayout;
            if (sl != null) {
              sl.post(new FocusRunnable(activityRef, 1));
            }
          }
        }
        break;
      }
      case 4: {
        DetailActivity activityRef = (DetailActivity) h; Movie movie = (Movie) i;
        Object value = ((f2.d_2) o).g;
        // A failure is not fatal here: the plot falls back to a fixed text, the genre to
        // movie.genre, and rating, year, director and cast to null.
        MovieDetails movieDetails = (MovieDetails) (value instanceof f2.c_2 ? null : value);
        TextView textView = activityRef.plotView;
        if (textView != null) {
          String plot;
          if (movieDetails == null || (plot = movieDetails.plot) == null) plot = "Trama non disponibile.";
          textView.setText(plot);
        }
        String genre;
        if (movieDetails == null || (genre = movieDetails.genre) == null) genre = movie.genre;
        activityRef.setGenre("Film", genre, movieDetails != null ? movieDetails.rating : null, movieDetails != null ? movieDetails.year : null);
        String director = movieDetails != null ? movieDetails.director : null;
        String cast = movieDetails != null ? movieDetails.cast : null;
        activityRef.setCredits(director, cast);
        break;
      }
      case 6: {
        Category category = (Category) h; GuideActivity host = (GuideActivity) i;
        boolean checked = (Boolean) o;
        String id = category.id;
        // Works on a copy of the blocked ids, so adding an id already there or removing one that
        // is absent changes nothing. For example, {a, b} with b unchecked is saved as "a".
        Collection ids = new LinkedHashSet<>(ParentalLock.blockedGroups());
        if (checked) ids.add(id);
        else ids.remove(id);
        String key = ParentalLock.blockedGroupsKey();
        String joined = g2.f_2.v0(ids, ",", null, 62);
        SharedPreferences prefs = AppCore.prefs;
        if (prefs == null) { m2.a_2.b("prefs"); throw null; }
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // refreshChannelList already sees the new value.
        prefs.edit().putString(key, joined).apply();
        host.refreshChannelList();
        break;
      }
      case 7: {
        GuideActivity host = (GuideActivity) h; NavSection section = (NavSection) i;
        f2.d_2 outcome = (f2.d_2) o;
        // Results that arrive after the user has switched section are ignored.
        if (host.section == section) {
          if (!(outcome.g instanceof f2.c_2)) {
            MenuHolder menus = host.menus;
            if (menus == null) { m2.a_2.b("menus"); throw null; }
            PanelState state = menus.state;
            // While the menu is open the group menu is rebuilt, and a RAIL state is set again
            // after showGroupMenu.
            if (state != PanelState.CLOSED) {
              host.menuCategoriesSection = null;
              host.showGroupMenu();
              if (state == PanelState.RAIL) {
                MenuHolder menus2 = host.menus;
                if (menus2 == null) { m2.a_2.b("menus"); throw null; }
                menus2.setState(PanelState.RAIL);
              }
            }
            host.loadVodList();
            host.updateGroupBar();
          } else {
            // On failure only the VOD grid shows the error, with an empty list; loadVodList and
            // updateGroupBar are skipped.
            GuideGridPanel grid = host.vod;
            if (grid != null) grid.setData("", "Impossibile caricare. Riprova più tardi.", emptyList);
            else { m2.a_2.b("vod"); throw null; }
          }
        }
        break;
      }
      case 11: {
        MainActivity host = (MainActivity) h; Channel item = (Channel) i;
        // The loading marker is cleared first. A failure is cached as an empty list with the
        // current time, so the channel gets a cache entry either way.
        host.epgLoading.remove(item.id);
        Object value = ((f2.d_2) o).g;
        List list = (List) (value instanceof f2.c_2 ? null : value);
        host.epgCache.put(item.id, new Pair(System.currentTimeMillis(), list != null ? list : emptyList));
        host.channelAdapter.notifyDataSetChanged();
        break;
      }
      default: {
        TvLoginActivity host = (TvLoginActivity) h; EditText passwordField = (EditText) i;
        View view = (View) o;
        // Each call flips the flag, so the input type and the icon alternate between the two
        // states.
        host.passwordVisible ^= true;
        // The cursor position is read before the input type changes, then restored through
        // AppUtil.clampInt between 0 and the text length.
        int selectionEnd = passwordField.getSelectionEnd();
        passwordField.setInputType(host.passwordVisible ? 524433 : 129);
        passwordField.setSelection(AppUtil.clampInt(selectionEnd, 0, passwordField.getText().length()));
        host.updateViews();
        ((ImageView) view).setImageResource(host.passwordVisible ? R.drawable.ic_mate_eye_off : R.drawable.ic_mate_eye);
        break;
      }
    }
    return Unit.INSTANCE;
  }

  @Override
  public ListenableFuture apply(Object session) {
    // stub.t runs on the session before it is wrapped in an immediate future.
    s1.g0_2 stub = (s1.g0_2) h; s1.u_2 runner = (s1.u_2) i;
    s1.s_2 target = (s1.s_2) session;
    // An exception thrown by stub.t propagates to the caller and is not wrapped in the returned
    // future.
    stub.t(runner, target);
    return Futures.immediateFuture(target);
  }
}
