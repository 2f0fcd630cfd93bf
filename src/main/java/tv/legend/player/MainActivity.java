/*
 * Runs the app's main screen: a live TV section with categories, channel list, guide and an inline
 * player, movie and series sections with category pills and search, and a settings section with
 * accounts, stream format and PiP options. Catalog data lives in StreamCatalog's static lists, and
 * loads and searches go through BackgroundRunner with callback objects that call back into the
 * public methods here. onCreate must run first, because it binds every view field and attaches the
 * listeners. Shared state such as channels, selectedChannel, player, epgCache, currentSection,
 * liveFullscreen and onHomeDashboard is read and changed from many methods on the main thread. On
 * TV devices there is also a home dashboard and a fullscreen player with an overlay that the
 * remote drives through dispatchKeyEvent.
 */
package tv.legend.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import app.util.AppCore;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import collections.ArrayLists;
import collections.Lists;

import app.player.dispatch.PanelConfig;
import app.ui.MultiCallback;
import app.player.dispatch.DispatchTask;

import kotlin.Pair;


import app.util.AppUtil;
import app.ui.ActivityHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import player.Playback;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import tv.legend.tv.R;

import app.ui.AccountClickListener;
import app.ui.MainLongClickListener;
import app.ui.MainActivityClickListener;
import app.ui.ActionHandler;
import app.ui.MainActivityTask;
import app.ui.BackgroundRunner;
import app.ui.SettingsAction;
import app.ui.StreamCatalog;
import app.ui.SwitchCallback;
import app.ui.Category;
import app.ui.CategoryAdapter;
import app.ui.CategoryPillClickListener;
import app.ui.Channel;
import app.ui.ChannelGuideAdapter;
import app.ui.ShortEpgTask;
import app.ui.MainListScrollListener;
import app.ui.DialogClickListener;
import app.ui.ButtonFocusListener;
import app.ui.EpgUpdater;
import app.ui.FocusRunnable;
import app.ui.IndexedClickListener;
import app.ui.ItemClickHandler;
import app.ui.PlaybackController;
import app.ui.MediaCardAdapter;
import app.ui.UpdateInfo;
import app.ui.PeriodicTask;
import app.ui.PipToggleListener;
import app.ui.PlayerFactory;
import app.ui.PlaybackStatusListener;
import app.ui.Programme;
import app.ui.LoadResultCallback;
import app.ui.SavedAccount;
import app.ui.SearchFilterTask;
import app.ui.ListUpdateAction;
import app.ui.FocusRequester;
import app.ui.PanelConfigLoader;
import app.ui.SearchTextWatcher;
import app.ui.MediaUtils;
import app.ui.DeferredViewTask;

import app.util.AppHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

/**
 * View fields are filled by findViewById in onCreate and stay null when the chosen layout (TV or
 * phone) lacks that id, which is why most uses are null-checked. The adapters and tasks are
 * created in the constructor, before any view exists.
 */
public final class MainActivity extends Activity {
    public static final int INITIAL_SECTION = 0;
    public static final int STATE = 0;

    /**
     * Right-hand column of the live section; setFullscreenMode switches its layout params between
     * a 0.43 weight share and match-parent.
     */
    public View liveRightColumn;
    /**
     * Copied from the extra_classic intent flag in onCreate; onCreate only keeps going when it is
     * true, and confirmExit finishes at once when it is set.
     */
    public boolean classicMode;
    public ViewGroup previewContainer;
    /**
     * Set when onCreate opened a section named by extra_section; Back then finishes the activity
     * instead of going to the dashboard or the live section.
     */
    public boolean launchedToSection;
    public SurfaceView previewSurface;
    /**
     * Incremented by every searchMovies call and handed, with the search result, to
     * ListUpdateAction.
     */
    public int moviesSearchSeq;
    public View previewPlaceholder;
    /**
     * Same role as moviesSearchSeq, for searchSeries.
     */
    public int seriesSearchSeq;
    public ProgressBar previewProgress;
    public View previewBar;
    public TextView previewTitle;
    public View fullscreenOverlay;
    public TextView fsBackButton;
    public TextView fsPlayPauseButton;
    public TextView fsTitle;
    public TextView fsClock;
    public TextView fsEpgTime;
    public TextView fsEpgTitle;
    public ProgressBar fsEpgProgress;
    public TextView fsEpgNext;
    public View liveEpgBox;
    public TextView previewClock;
    public TextView previewNowTime;
    public TextView previewNowTitle;
    public ProgressBar previewEpgProgress;
    public LinearLayout previewEpgList;
    /**
     * Channel the user picked; playChannel, switchChannel, onResume, selectSection and
     * setLiveFormat replay it, and null means nothing is selected yet.
     */
    public Channel selectedChannel;
    /**
     * Live preview player; null when nothing plays, and always released before being replaced or
     * dropped.
     */
    public PlaybackController player;
    /**
     * True when AppCore.deviceMode() is "tv"; fullscreen, the dashboard, the search button and the
     * inline preview all act only when it is set.
     */
    public boolean isTv;
    /**
     * Changed only inside setFullscreenMode, which does nothing unless isTv is true.
     */
    public boolean liveFullscreen;
    /**
     * Section index as used by selectSection: 0 live, 1 movies, 2 series, 4 settings; 3 belongs to
     * the hidden VPN tab.
     */
    public int currentSection;
    /**
     * Whether the fullscreen overlay is showing; dispatchKeyEvent uses it so the first D-pad press
     * only reveals the overlay.
     */
    public boolean overlayVisible;
    /**
     * Kept so confirmExit can tell whether an exit dialog is already on screen.
     */
    public AlertDialog exitDialog;
    /**
     * Set when the user pauses through togglePlayPause and cleared by each play or resume;
     * onResume does not restart the preview while it is true.
     */
    public boolean userPaused;
    /**
     * True while the TV dashboard is shown; decides what Back does and whether leaving fullscreen
     * shows the header again.
     */
    public boolean onHomeDashboard;
    /**
     * Incremented by each playChannel; the new value goes to the guide callback and to the
     * player's status listener.
     */
    public long playRequestId;
    /**
     * Last of sections 0 to 2 opened through openSection; showHomeDashboard focuses the matching
     * card (1 movies, 2 series, anything else live).
     */
    public int homeSection;
    public View headerBar;
    public TextView headerTitle;
    /**
     * Percentage 0 to 100 of the programme on now, shown in the preview bar and the fullscreen
     * overlay.
     */
    public int epgProgress;
    public TextView searchButton;
    public View contentFrame;
    public View sectionLive;
    public View sectionMovies;
    public View sectionSeries;
    public View sectionVpn;
    public View sectionSettings;
    public View bottomNavBar;
    public View homeDashboard;
    public View homeLiveCard;
    public EditText moviesSearchInput;
    public View homeMoviesCard;
    public EditText seriesSearchInput;
    public View homeSeriesCard;
    public View moviesSearchBar;
    public ListView liveCategoriesList;
    public View seriesSearchBar;
    public LinearLayout liveCategoriesLayout;
    public ListView channelsList;
    public TextView channelsHeader;
    public View liveListsRow;
    /**
     * Indexed by section number, so navTabs[i] and navTabLabels[i] belong to section i.
     */
    public final View[] navTabs = new View[5];
    public final TextView[] navTabLabels = new TextView[5];
    /**
     * Id of the live category on show; onLiveCatalogLoaded resets it to "all" when the id is no
     * longer in the catalog.
     */
    public String channelCategory = "all";
    /**
     * Channels of the current live category; replaced as a whole list, never edited in place, and
     * read by channelAdapter.
     */
    public List channels;
    /**
     * Guide text for the programme on now; the next two fields hold its title and the next
     * programme, and all three feed the preview and the overlay.
     */
    public String epgNowTime;
    public String epgNowTitle;
    public String epgNextTitle;
    /**
     * Live category list adapter; the ActionHandler it gets is one of the numbered handlers that
     * call back into this activity.
     */
    public final CategoryAdapter categoryAdapter;
    public final ChannelGuideAdapter channelAdapter;
    public String movieCategory;
    public String seriesCategory;
    public List movies;
    public List series;
    public final CategoryAdapter movieCategoryAdapter;
    public final CategoryAdapter seriesCategoryAdapter;
    public final MediaCardAdapter movieAdapter;
    public final MediaCardAdapter seriesAdapter;
    public final MainActivityTask hideOverlayTask;
    public final PeriodicTask refreshEpgTask;
    /**
     * Map from channel id to a Pair of (load time in ms, list of Programme); loadEpg reads the
     * time to judge age and currentProgramme reads the list.
     */
    public final HashMap epgCache;
    /**
     * Ids of channels whose guide load has been submitted; loadEpg caps it at six entries.
     */
    public final HashSet epgLoading;
    public final MainActivityTask moviesSearchTask;
    public final MainActivityTask seriesSearchTask;
    /**
     * Registered as StreamCatalog.listener by onSessionReady; onDestroy clears the static field
     * only while it still points at this handler.
     */
    public final ActionHandler dataChangeListener;

    /**
     * Every list field starts as the same immutable empty list, so the adapters can bind before
     * any data arrives.
     */
    public MainActivity() {
        List empty = Collections.emptyList();
        channels = empty;
        epgNowTime = "";
        epgNowTitle = "";
        epgNextTitle = "";
        categoryAdapter = new CategoryAdapter(this, new ActionHandler(this, 12));
        channelAdapter = new ChannelGuideAdapter(0, this);
        movieCategory = "all";
        seriesCategory = "all";
        movies = empty;
        series = empty;
        movieCategoryAdapter = new CategoryAdapter(this, new ActionHandler(this, 13));
        seriesCategoryAdapter = new CategoryAdapter(this, new ActionHandler(this, 14));
        movieAdapter = new MediaCardAdapter(this, true);
        seriesAdapter = new MediaCardAdapter(this, false);
        hideOverlayTask = new MainActivityTask(this, 0);
        refreshEpgTask = new PeriodicTask(2, this);
        epgCache = new HashMap<>();
        epgLoading = new HashSet<>();
        moviesSearchTask = new MainActivityTask(this, 1);
        seriesSearchTask = new MainActivityTask(this, 2);
        dataChangeListener = new ActionHandler(this, 0);
    }

    /**
     * Accepts null because a layout may lack the refresh button; the button is disabled while a
     * load runs so it cannot be pressed twice.
     */
    public static void setRefreshing(TextView view, boolean refreshing) {
        if (view == null) {
            return;
        }
        view.setEnabled(!refreshing);
        view.setText(refreshing ? "\u23f3 Aggiornamento..." : "\ud83d\udd04 Aggiorna Lista");
    }

    /**
     * Builds the last-sync label from a time in ms: 0 or less gives the automatic-refresh text,
     * the same calendar day gives "Agg. Oggi HH:mm", the day before gives "Agg. Ieri HH:mm", and
     * anything older gives "Agg. " plus day/month and time.
     */
    public static String formatLastSync(long time) {
        if (time <= 0L) {
            return "Agg. automatico 12h";
        }
        Calendar now = Calendar.getInstance();
        Calendar synced = Calendar.getInstance();
        synced.setTimeInMillis(time);
        Locale locale = Locale.ITALY;
        String clock = new SimpleDateFormat("HH:mm", locale).format(synced.getTime());
        if (now.get(Calendar.YEAR) == synced.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == synced.get(Calendar.DAY_OF_YEAR)) {
            return MediaUtils.join("Agg. Oggi ", clock);
        }
        // Moving "now" back one day with Calendar.add also rolls the year, so a sync on the last
        // day of a year still reads as yesterday on the first day of the next.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (now.get(Calendar.YEAR) == synced.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == synced.get(Calendar.DAY_OF_YEAR)) {
            return MediaUtils.join("Agg. Ieri ", clock);
        }
        return MediaUtils.join("Agg. ", new SimpleDateFormat("dd/MM HH:mm", locale).format(synced.getTime()));
    }

    /**
     * Formats both ends in the device time zone; a programme from 20:30 to 21:15 gives "20:30 -
     * 21:15".
     */
    public static String formatTimeRange(Programme programme) {
        DateFormat format = new SimpleDateFormat("HH:mm", Locale.ITALY);
        return format.format(new Date(programme.start)) + " - " + format.format(new Date(programme.stop));
    }

    // Splits a search query into its non-empty, normalized words.
    public static ArrayList splitSearchTerms(String query) {
        // A null query becomes the empty string before normalization, so the method never fails on
        // null input.
        String trimmed;
        if (query != null) {
            trimmed = StringsKt.trim(query).toString();
        } else {
            trimmed = null;
        }
        String normalized = StreamCatalog.normalizeForSearch(trimmed == null ? "" : trimmed);
        // When the normalized text has no whitespace run, the whole text becomes the only part; an
        // empty query thus yields one empty part, which the filter below drops, giving an empty
        // list.
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(normalized);
        Iterable parts;
        if (!matcher.find()) {
            parts = CollectionsKt.listOf(normalized);
        } else {
            ArrayList list = new ArrayList<>(10);
            int start = 0;
            do {
                // Each whitespace run ends a part; for "la  casa" the parts are "la" and "casa",
                // and a leading run produces an empty first part that the filter removes.
                list.add(normalized.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            list.add(normalized.subSequence(start, normalized.length()).toString());
            parts = list;
        }
        ArrayList terms = new ArrayList<>();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                terms.add(part);
            }
        }
        return terms;
    }

    /**
     * Picks a label for a movie or series card in this order: the first piece of tags split on ','
     * or '/', trimmed; the name of the selected category unless it is "all", "__latest__" or
     * "__recent__"; the name of the item's own categoryId; else fallback.
     */
    public static final String categoryLabel(MainActivity activity, String tags, String categoryId, List categories,
            String selectedCategory, String fallback) {
        if (tags != null) {
            // Only the first piece is tried: tags " ,Drama" give a blank first piece, so the label
            // comes from the categories instead of "Drama".
            String first = (String) Lists.firstOrNull(StringsKt.split(tags, new char[]{',', '/'}, false, 0));
            if (first != null) {
                String label = StringsKt.trim(first).toString();
                if (label.length() > 0) {
                    return label;
                }
            }
        }
        // These three ids are pseudo-categories without their own name, so the card falls back to
        // its own category id.
        if (!Objects.equals(selectedCategory, "all") && !Objects.equals(selectedCategory, "__latest__")
                && !Objects.equals(selectedCategory, "__recent__")) {
            String name = StreamCatalog.findCategoryName(selectedCategory, categories);
            if (name != null) {
                return name;
            }
        }
        String name = StreamCatalog.findCategoryName(categoryId, categories);
        if (name == null) {
            return fallback;
        }
        return name;
    }

    // Reloads a channel's guide when it is older than 10 minutes, with at most 6 loads at once.
    public static final void loadEpg(MainActivity activity, Channel channel) {
        HashSet loading = activity.epgLoading;
        HashMap cache = activity.epgCache;
        String id = channel.id;
        Pair cached = (Pair) cache.get(id);
        if (cached == null || System.currentTimeMillis() - ((Number) cached.getFirst()).longValue() >= 600000L) {
            // add returns false when the id is already loading, so a channel is never requested
            // twice at once; if the add pushes the set to seven, the id is removed again and a
            // later call can retry it.
            if (loading.add(id) && loading.size() <= 6) {
                BackgroundRunner.submit(activity, new ShortEpgTask(channel, 2), new MultiCallback(activity, channel, 11));
                return;
            }
            if (loading.size() > 6) {
                loading.remove(id);
            }
        }
    }

    /**
     * Example: start 20:00, stop 21:00, now 20:15 gives 15 * 100 / 60 = 25; times before the start
     * or after the stop are clamped to 0 and 100.
     */
    public static int programmeProgress(Programme programme) {
        long now = System.currentTimeMillis();
        long end = programme.stop;
        long start = programme.start;
        // A zero or negative length would divide by zero or invert the bar, so such programmes
        // show 0.
        if (end <= start) {
            return 0;
        }
        return AppUtil.clampInt((int) ((now - start) * 100 / (end - start)), 0, 100);
    }

    /**
     * Acts only on TV and only when the requested state differs; the flag is updated before the
     * container and column are checked, so without those views it changes while the layout stays
     * as it was.
     */
    public final void setFullscreenMode(boolean fullscreen) {
        if (this.isTv && liveFullscreen != fullscreen) {
            liveFullscreen = fullscreen;
            View container = previewContainer;
            if (container != null) {
                View rightColumn = liveRightColumn;
                if (rightColumn != null) {
                    int selectedIndex = -1;
                    int position = 0;
                    if (!fullscreen) {
                        hideFullscreenOverlay();
                        // Leaving fullscreen restores the split layout: 10 dp section padding, the
                        // right column at 0.43 of the width, and the preview at 0.48 of the column
                        // height, where -1 means match-parent.
                        int padding = dp(10);
                        sectionLive.setPadding(padding, padding, padding, padding);
                        rightColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 0.43F));
                        container.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 0.48F));
                        container.setPadding(dp(3), dp(3), dp(3), dp(3));
                        container.setBackgroundResource(R.drawable.bg_tv_home_card);
                        // The header stays hidden when fullscreen was entered from the dashboard
                        // view.
                        if (!onHomeDashboard) {
                            if (headerBar != null) {
                                headerBar.setVisibility(View.VISIBLE);
                            }
                        }
                        if (liveListsRow != null) {
                            liveListsRow.setVisibility(View.VISIBLE);
                        }
                        if (liveEpgBox != null) {
                            liveEpgBox.setVisibility(View.VISIBLE);
                        }
                        if (previewBar != null) {
                            // The preview bar only makes sense with a channel chosen, so it stays
                            // hidden while selectedChannel is null.
                            previewBar.setVisibility(selectedChannel != null ? View.VISIBLE : View.GONE);
                        }
                        // Finds the selected channel's position in the current list so the list
                        // scrolls back to it; when it is not there, the list keeps its scroll
                        // position.
                        for (Channel channel : (List<Channel>) channels) {
                            if (Objects.equals(channel.id, selectedChannel != null ? selectedChannel.id : null)) {
                                selectedIndex = position;
                                break;
                            }
                            position++;
                        }
                        if (selectedIndex >= 0) {
                            channelsList.setSelection(selectedIndex);
                        }
                        // Posted so it runs after the list has laid out again with its restored
                        // size.
                        channelsList.post(new MainActivityTask(this, 3));
                        return;
                    }
                    // Entering fullscreen hides the header, lists, guide box and preview bar and
                    // makes the preview fill the section on a black background.
                    if (headerBar != null) {
                        headerBar.setVisibility(View.GONE);
                    }
                    if (liveListsRow != null) {
                        liveListsRow.setVisibility(View.GONE);
                    }
                    if (liveEpgBox != null) {
                        liveEpgBox.setVisibility(View.GONE);
                    }
                    if (previewBar != null) {
                        previewBar.setVisibility(View.GONE);
                    }
                    sectionLive.setPadding(0, 0, 0, 0);
                    rightColumn.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                    container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                    container.setPadding(0, 0, 0, 0);
                    container.setBackgroundColor(Color.BLACK);
                    // Deferred until after the new layout pass, then the overlay is filled and
                    // shown, which starts its auto-hide timer.
                    container.post(new DeferredViewTask(3, container));
                    updateFullscreenInfo();
                    showFullscreenOverlay();
                }
            }
        }
    }

    /**
     * Section 1 means movies and any other value means series. The search button label is
     * refreshed at the end because it depends on whether the bar is visible.
     */
    public final void showSearchBar(int section, boolean show) {
        View bar;
        if (section == 1) {
            bar = moviesSearchBar;
        } else {
            bar = seriesSearchBar;
        }
        if (bar == null) {
            return;
        }
        EditText input;
        if (section == 1) {
            input = moviesSearchInput;
        } else {
            input = seriesSearchInput;
        }
        if (!show) {
            CharSequence text = input != null ? input.getText() : null;
            // setText fires the text watchers even when the field is already empty, so the field
            // is only cleared when it has text.
            if (text != null && text.length() != 0 && input != null) {
                input.setText("");
            }
            hideKeyboard();
            bar.setVisibility(View.GONE);
        } else {
            bar.setVisibility(View.VISIBLE);
            if (input != null) {
                input.requestFocus();
            }
            if (input != null) {
                // Posted after requestFocus so it runs once the bar is visible and focused.
                input.post(new DispatchTask(this, input, 4));
            }
        }
        updateSearchButton();
    }

    /**
     * Reloads the channel list from the catalog, scrolls to the top and sets the header to the
     * upper-cased category name (or "TUTTI I CANALI" for "all") with the channel count, e.g.
     * "SPORT (24)".
     */
    public final void showCategoryChannels(Category category) {
        channels = StreamCatalog.channelsOf(category.id);
        channelAdapter.notifyDataSetChanged();
        channelsList.setSelection(0);
        String title;
        if (Objects.equals(category.id, "all")) {
            title = "TUTTI I CANALI";
        } else {
            title = category.name.toUpperCase(Locale.ITALY);
        }
        if (channelsHeader != null) {
            channelsHeader.setText(title + " (" + channels.size() + ")");
        }
    }

    public final void showFullscreenOverlay() {
        // Does nothing outside fullscreen; each call refreshes the texts and restarts the 3.8 s
        // hide timer.
        if (liveFullscreen && fullscreenOverlay != null) {
            updateFullscreenInfo();
            overlayVisible = true;
            if (fullscreenOverlay != null) {
                fullscreenOverlay.setVisibility(View.VISIBLE);
            }
            scheduleOverlayHide();
        }
    }

    /**
     * Called once the live catalog is in StreamCatalog. It rebinds the category list, rebuilds the
     * pills, then reloads the channels of the kept category; if even "all" is not in the catalog,
     * the channel list is left unchanged.
     */
    public final void onLiveCatalogLoaded(boolean notify) {
        categoryAdapter.categories = StreamCatalog.liveCategories;
        categoryAdapter.notifyDataSetChanged();
        boolean found = false;
        for (Object item : (Iterable) StreamCatalog.liveCategories) {
            if (Objects.equals(((Category) item).id, channelCategory)) {
                found = true;
                break;
            }
        }
        if (!found) {
            channelCategory = "all";
        }
        buildCategoryPills(liveCategoriesLayout, (List) StreamCatalog.liveCategories, new ActionHandler(this, 8),
                new ActionHandler(this, 9));
        Category selected = null;
        for (Object item : (Iterable) StreamCatalog.liveCategories) {
            if (Objects.equals(((Category) item).id, channelCategory)) {
                selected = (Category) item;
                break;
            }
        }
        if (selected != null) {
            showCategoryChannels(selected);
        }
        // notify is true only for user-forced reloads, which get a confirmation toast.
        if (notify) {
            Toast.makeText(this, "Lista canali aggiornata", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showMovies(List movies) {
        this.movies = movies;
        movieAdapter.notifyDataSetChanged();
        View emptyView = (TextView) findViewById(R.id.tv_movies_empty);
        if (emptyView != null) {
            int visibility;
            // The empty-result text is shown only when this list is empty while the catalog has
            // movies, so an unloaded catalog shows nothing instead of "no results".
            if (this.movies.isEmpty()) {
                if (!StreamCatalog.vodStreams.isEmpty()) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
            } else {
                visibility = View.GONE;
            }
            emptyView.setVisibility(visibility);
        }
    }

    public final void showSeries(List series) {
        this.series = series;
        seriesAdapter.notifyDataSetChanged();
        View emptyView = (TextView) findViewById(R.id.tv_series_empty);
        if (emptyView != null) {
            int visibility;
            // Same rule as showMovies, checked against the series catalog.
            if (this.series.isEmpty()) {
                if (!StreamCatalog.seriesStreams.isEmpty()) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
            } else {
                visibility = View.GONE;
            }
            emptyView.setVisibility(visibility);
        }
    }

    /**
     * TV only. Fullscreen is left and the preview stopped first, because the dashboard covers the
     * live section and playback would keep running behind it.
     */
    public final void showHomeDashboard() {
        if (isTv && homeDashboard != null) {
            if (liveFullscreen) {
                setFullscreenMode(false);
            }
            stopPreview();
            hideKeyboard();
            onHomeDashboard = true;
            if (homeDashboard != null) {
                homeDashboard.setVisibility(View.VISIBLE);
            }
            if (headerBar != null) {
                headerBar.setVisibility(View.GONE);
            }
            if (contentFrame != null) {
                contentFrame.setVisibility(View.GONE);
            }
            if (bottomNavBar != null) {
                bottomNavBar.setVisibility(View.GONE);
            }
            refreshSettings();
            updateLastSyncLabels();
            View card;
            // Focus goes to the card of the section last opened, so Back from the movies section
            // lands on the movies card.
            if (homeSection != 1) {
                if (homeSection != 2) {
                    card = homeLiveCard;
                } else {
                    card = homeSeriesCard;
                }
            } else {
                card = homeMoviesCard;
            }
            if (card != null) {
                card.post(new FocusRunnable(card, 0));
            }
        }
    }

    public final void playChannel(Channel channel) {
        if (isTv) {
            userPaused = false;
            // The new id is stored before the guide load and the player are started, and both
            // receive this value.
            long requestId = playRequestId + 1L;
            playRequestId = requestId;
            updateClock();
            Programme programme = currentProgramme(channel);
            String name = channel.name;
            // With no cached programme the texts show the "updating" message; with one, the now
            // fields are filled right away and only the next title waits for the guide task.
            if (programme == null) {
                epgNowTime = "";
                epgNowTitle = "Guida TV in aggiornamento...";
                epgProgress = 0;
                epgNextTitle = "";
            } else {
                epgNowTime = "\ud83d\udd52 ".concat(formatTimeRange(programme));
                epgNowTitle = programme.title;
                epgProgress = programmeProgress(programme);
                epgNextTitle = "Guida TV in aggiornamento...";
            }
            if (previewNowTime != null) {
                previewNowTime.setText(epgNowTime);
            }
            if (previewNowTitle != null) {
                previewNowTitle.setText(epgNowTitle);
            }
            if (previewEpgProgress != null) {
                previewEpgProgress.setProgress(epgProgress);
            }
            // Old guide rows are removed at once so the previous channel's schedule is not shown
            // under the new one.
            if (previewEpgList != null) {
                previewEpgList.removeAllViews();
            }
            if (liveFullscreen) {
                updateFullscreenInfo();
            }
            // The guide load runs for every play call, even when previewSurface is missing and no
            // player is started.
            BackgroundRunner.submit(this, new ShortEpgTask(channel, 1), new EpgUpdater(requestId, this, channel));
            if (previewTitle != null) {
                previewTitle.setText(name);
            }
            if (liveFullscreen) {
                if (fsTitle != null) {
                    fsTitle.setText(name);
                }
            }
            SurfaceView surface = previewSurface;
            if (surface != null) {
                // The previous player is released before a new one is built, so two streams never
                // play on the same surface.
                if (player != null) {
                    player.release();
                }
                if (previewPlaceholder != null) {
                    previewPlaceholder.setVisibility(View.GONE);
                }
                if (previewBar != null) {
                    previewBar.setVisibility(!liveFullscreen ? View.VISIBLE : View.GONE);
                }
                if (previewProgress != null) {
                    previewProgress.setVisibility(View.VISIBLE);
                }
                surface.setVisibility(View.VISIBLE);
                // Each channel change builds a fresh player bound to the preview surface; the
                // listener carries the request id and the channel, and playback opens at position
                // 0 on the URL from AppCore.liveUrl.
                Playback engine = PlayerFactory.createPlayer(this);
                engine.setVideoSurfaceView(surface);
                PlaybackStatusListener listener = new PlaybackStatusListener(0);
                listener.token = requestId;
                listener.activity = this;
                listener.channel = channel;
                PlaybackController livePlayer = new PlaybackController(this, engine, true, listener);
                livePlayer.open(0L, AppCore.liveUrl(channel));
                player = livePlayer;
            }
        }
    }

    /**
     * Switches the visible section and reloads data lazily. sectionLive, sectionMovies,
     * sectionSeries and sectionSettings are used without null checks, so every layout must contain
     * them.
     */
    public final void selectSection(int section) {
        if (liveFullscreen && section != 0) {
            setFullscreenMode(false);
        }
        // Leaving the live section on TV stops the preview so the stream does not play on a hidden
        // surface.
        if (isTv && currentSection == 0 && section != 0) {
            stopPreview();
        }
        // Sections 1 and 2 have search fields, so the keyboard is left alone there and hidden for
        // the others.
        if (section != 1 && section != 2) {
            hideKeyboard();
        }
        currentSection = section;
        sectionLive.setVisibility(section == 0 ? View.VISIBLE : View.GONE);
        sectionMovies.setVisibility(section == 1 ? View.VISIBLE : View.GONE);
        sectionSeries.setVisibility(section == 2 ? View.VISIBLE : View.GONE);
        if (sectionVpn != null) {
            sectionVpn.setVisibility(View.GONE);
        }
        sectionSettings.setVisibility(section == 4 ? View.VISIBLE : View.GONE);
        int activeColor = Color.parseColor("#F89638");
        int inactiveColor = Color.parseColor("#ABA3A1");
        int length = navTabs.length;
        // The tab whose index equals the section gets the orange color and active background;
        // phones also get a bold label, and the rest are reset.
        for (int index = 0; index < length; index++) {
            TextView label = navTabLabels[index];
            if (label != null) {
                label.setTextColor(index == section ? activeColor : inactiveColor);
            }
            if (!isTv) {
                TextView boldLabel = navTabLabels[index];
                if (boldLabel != null) {
                    boldLabel.setTypeface(index == section ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
            }
            View tab = navTabs[index];
            if (tab != null) {
                tab.setBackgroundResource(index == section ? R.drawable.bg_nav_tab_active : 0);
            }
        }
        if (section != 0) {
            if (section != 1) {
                if (section != 2) {
                    if (section == 4) {
                        if (headerTitle != null) {
                            headerTitle.setText(" \u2022 IMPOSTAZIONI");
                        }
                        refreshSettings();
                    }
                } else {
                    if (headerTitle != null) {
                        headerTitle.setText(" \u2022 SERIE TV");
                    }
                    // The movie and series catalogs load the first time their section is opened,
                    // when their category adapter is still empty.
                    if (((List) seriesCategoryAdapter.categories).isEmpty()) {
                        loadSeries(false);
                    }
                }
            } else {
                if (headerTitle != null) {
                    headerTitle.setText(" \u2022 FILM (VOD)");
                }
                if (((List) movieCategoryAdapter.categories).isEmpty()) {
                    loadMovies(false);
                }
            }
        } else {
            if (headerTitle != null) {
                headerTitle.setText(" \u2022 DIRETTA TV");
            }
            // An empty live catalog starts a load; otherwise, on TV, the selected channel is
            // played again, because leaving the section stopped the preview.
            if (StreamCatalog.liveStreams.isEmpty()) {
                loadLive(false);
            } else if (isTv) {
                if (selectedChannel != null) {
                    playChannel(selectedChannel);
                }
            }
        }
        updateSearchButton();
    }

    public final void updateFullscreenInfo() {
        updateClock();
        if (fsTitle != null) {
            String name;
            // Falls back to "Diretta Live" when no channel is selected or its name is null.
            if (selectedChannel == null || (name = selectedChannel.name) == null) {
                name = "Diretta Live";
            }
            fsTitle.setText(name);
        }
        if (fsEpgTime != null) {
            fsEpgTime.setText(epgNowTime);
        }
        if (fsEpgTitle != null) {
            fsEpgTitle.setText(epgNowTitle);
        }
        if (fsEpgProgress != null) {
            fsEpgProgress.setProgress(epgProgress);
        }
        if (fsEpgNext != null) {
            fsEpgNext.setText(epgNextTitle);
        }
        updatePlayPauseLabel();
    }

    public final void updateSearchButton() {
        // TV only: the header search button shows only in sections 1 and 2 and reads "close" while
        // that section's search bar is visible, "search" otherwise.
        if (isTv) {
            TextView button = searchButton;
            if (button != null) {
                View bar;
                if (currentSection != 1) {
                    if (currentSection != 2) {
                        button.setVisibility(View.GONE);
                        return;
                    }
                    bar = seriesSearchBar;
                } else {
                    bar = moviesSearchBar;
                }
                button.setVisibility(View.VISIBLE);
                button.setText(bar != null && bar.getVisibility() == View.VISIBLE ? "\u2715 Chiudi" : "\ud83d\udd0d Cerca");
            }
        }
    }

    public final void updatePlayPauseLabel() {
        // Paused means a player exists and playWhenReady is false; with no player the label offers
        // pause.
        boolean paused = player != null && !player.player.getPlayWhenReady();
        if (fsPlayPauseButton != null) {
            fsPlayPauseButton.setText(paused ? "\u25b6 Riprendi" : "\u23f8 Pausa");
        }
    }

    public final void togglePlayPause() {
        Playback engine;
        if (player != null) {
            engine = player.player;
        } else {
            engine = null;
        }
        // With no player, the selected channel is started again instead of resuming.
        if (engine == null) {
            if (selectedChannel != null) {
                playChannel(selectedChannel);
            }
        } else if (!engine.isPlaying() && !engine.getPlayWhenReady()) {
            userPaused = false;
            engine.setPlayWhenReady(true);
        } else {
            // userPaused records the user's choice, so onResume will not restart a stream the user
            // paused.
            userPaused = true;
            engine.setPlayWhenReady(false);
        }
        updatePlayPauseLabel();
        if (liveFullscreen) {
            showFullscreenOverlay();
        }
    }

    public final void updateClock() {
        // Same "HH:mm" text for the preview and the fullscreen clock, in the device time zone.
        String clock = MediaUtils.join("\ud83d\udd52 ", new SimpleDateFormat("HH:mm", Locale.ITALY).format(new Date()));
        if (previewClock != null) {
            previewClock.setText(clock);
        }
        if (fsClock != null) {
            fsClock.setText(clock);
        }
    }

    // Run every 30 s while the activity is in front (refreshEpgTask): the clocks, the progress of
    // the programme on now, and the channel rows, whose binding reloads a guide older than 10 min.
    public final void refreshHome() {
        updateClock();
        Programme programme = selectedChannel != null ? currentProgramme(selectedChannel) : null;
        if (programme != null) {
            epgProgress = programmeProgress(programme);
            if (previewEpgProgress != null) {
                previewEpgProgress.setProgress(epgProgress);
            }
            if (liveFullscreen) {
                updateFullscreenInfo();
            }
        }
        // The row rebind below runs even when no programme is on now, so channel rows refresh
        // every cycle.
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Refills the settings and dashboard texts from preferences. Missing username and status show
     * "--" and "Active".
     */
    public final void refreshSettings() {
        String username = AppCore.prefs.getString("username", null);
        if (username == null) {
            username = "--";
        }
        String status = AppCore.prefs.getString("account_status", null);
        if (status == null) {
            status = "Active";
        }
        TextView usernameView = (TextView) findViewById(R.id.tv_settings_username);
        if (usernameView != null) {
            usernameView.setText("Utente: ".concat(username));
        }
        TextView statusView = (TextView) findViewById(R.id.tv_settings_status);
        if (statusView != null) {
            statusView.setText("Stato Account: ".concat(status));
        }
        TextView userBadge = (TextView) findViewById(R.id.tv_home_user_badge);
        if (userBadge != null) {
            userBadge.setText("Utente: ".concat(username));
        }
        TextView deviceModeView = (TextView) findViewById(R.id.tv_settings_device_mode);
        if (deviceModeView != null) {
            String mode = AppCore.deviceMode();
            deviceModeView.setText("Modalit\u00e0 attuale: "
                    .concat(Objects.equals(mode, "tv") ? "\ud83d\udcfa Fire TV / Google TV / Box"
                    : Objects.equals(mode, "tablet") ? "\ud83d\udcf2 Tablet" : "\ud83d\udcf1 Cellulare (Smartphone)"));
        }
        // Format precedence: the saved live_format, then the panel's liveFormat, then "ts". Any
        // value other than "ts" is displayed as HLS.
        String format = AppCore.prefs.getString("live_format", null);
        if (format == null) {
            PanelConfig config = PanelConfigLoader.cachedPanel;
            if (config != null) {
                format = (String) config.liveFormat;
            } else {
                format = null;
            }
            if (format == null) {
                format = "ts";
            }
        }
        TextView formatView = (TextView) findViewById(R.id.tv_settings_stream_format);
        if (formatView != null) {
            formatView.setText(format.equals("ts") ? "Formato attuale: \ud83d\udce1 MPEG-TS (.ts) \u2014 Predefinito"
                    : "Formato attuale: \ud83c\udf9e\ufe0f HLS (.m3u8)");
        }
        TextView tsButton = (TextView) findViewById(R.id.btn_settings_stream_ts);
        TextView hlsButton = (TextView) findViewById(R.id.btn_settings_stream_hls);
        // The active pill gets the bright background with dark text and the other gets the
        // inactive style, so exactly one of the two buttons looks selected.
        int inactiveBackground = R.drawable.bg_pill_inactive;
        if (tsButton != null) {
            tsButton.setBackgroundResource(format.equals("ts") ? R.drawable.bg_pill_active
                    : R.drawable.bg_pill_inactive);
        }
        String inactiveColor = "#D9D4D3";
        if (tsButton != null) {
            tsButton.setTextColor(Color.parseColor(format.equals("ts") ? "#130F0E" : "#D9D4D3"));
        }
        if (hlsButton != null) {
            hlsButton.setBackgroundResource(!format.equals("ts") ? R.drawable.bg_pill_active : inactiveBackground);
        }
        if (hlsButton != null) {
            hlsButton.setTextColor(Color.parseColor(!format.equals("ts") ? "#130F0E" : inactiveColor));
        }
        buildAccountList();
        View pipCard = findViewById(R.id.card_settings_live_pip);
        if (pipCard != null) {
            String mode = AppCore.deviceMode();
            boolean pipEnabled = false;
            // The PiP card is shown when the device mode is null or "mobile", and hidden for every other
            // mode.
            pipCard.setVisibility(mode != null && !Objects.equals(AppCore.deviceMode(), "mobile") ? View.GONE : View.VISIBLE);
            // PiP counts as supported only on API 26 or later with the picture_in_picture system
            // feature; a failing feature check counts as unsupported.
            boolean pipSupported;
            if (Build.VERSION.SDK_INT >= 26) {
                boolean hasFeature = false;
                try {
                    hasFeature = getPackageManager().hasSystemFeature("android.software.picture_in_picture");
                } catch (Exception e) {
                    // treated as unsupported
                }
                if (hasFeature) {
                    pipSupported = true;
                } else {
                    pipSupported = false;
                }
            } else {
                pipSupported = false;
            }
            // The switch is checked only when PiP is supported and live_pip_mobile_enabled is set,
            // so an unsupported device always shows it off and disabled.
            if (pipSupported) {
                if (AppCore.prefs.getBoolean("live_pip_mobile_enabled", false)) {
                    pipEnabled = true;
                }
            }
            Switch pipSwitch = (Switch) findViewById(R.id.switch_settings_live_pip);
            if (pipSwitch != null) {
                pipSwitch.setEnabled(pipSupported);
                pipSwitch.setChecked(pipEnabled);
            }
            TextView pipStatus = (TextView) findViewById(R.id.tv_settings_live_pip_status);
            if (pipStatus != null) {
                pipStatus.setText(!pipSupported ? "Mini-finestra PiP Live: Non supportata"
                        : pipEnabled ? "Mini-finestra PiP Live: Attiva" : "Mini-finestra PiP Live: Disattivata");
                pipStatus.setTextColor(Color.parseColor(pipEnabled ? "#10B981" : "#ABA3A1"));
            }
        }
        TextView versionView = (TextView) findViewById(R.id.tv_settings_app_version);
        if (versionView != null) {
            versionView.setText("Versione installata: v0.1.47 (Build 48)");
        }
    }

    /**
     * Each label shows the save time AppCore records for that list key; a time of 0 or less gives
     * the automatic-refresh text.
     */
    public final void updateLastSyncLabels() {
        TextView liveSync = (TextView) findViewById(R.id.tv_live_last_sync);
        if (liveSync != null) {
            liveSync.setText(formatLastSync(AppCore.listSavedAt("get_live_streams")));
        }
        TextView moviesSync = (TextView) findViewById(R.id.tv_movies_last_sync);
        if (moviesSync != null) {
            moviesSync.setText(formatLastSync(AppCore.listSavedAt("get_vod_streams")));
        }
        TextView seriesSync = (TextView) findViewById(R.id.tv_series_last_sync);
        if (seriesSync != null) {
            seriesSync.setText(formatLastSync(AppCore.listSavedAt("get_series")));
        }
    }

    /**
     * Moves the selection by step through the current channel list, or through all live streams
     * when that list is empty, and plays the result.
     */
    public final void switchChannel(int step) {
        List list = channels;
        if (list.isEmpty()) {
            list = StreamCatalog.liveStreams;
        }
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            int index = 0;
            // Finds the index of the selected channel; when none is selected or it is not in the
            // list, index becomes -1 and the first channel is chosen.
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                String id = ((Channel) iterator.next()).id;
                if (Objects.equals(id, selectedChannel != null ? selectedChannel.id : null)) {
                    break;
                }
                index++;
            }
            // Adding the size keeps the index non-negative: with 10 channels, index 0 and step -1
            // give (10 + -1) % 10 = 9, and index 9 with step 1 gives 20 % 10 = 0.
            Channel next = (Channel) list.get(index >= 0 ? (list.size() + (index + step)) % list.size() : 0);
            selectedChannel = next;
            channelAdapter.notifyDataSetChanged();
            playChannel(next);
            if (liveFullscreen) {
                showFullscreenOverlay();
            }
        }
    }

    /**
     * Runs once a session exists: refreshes settings, subscribes to catalog changes, checks for
     * updates, loads the live catalog and submits a settings task. The panel's notice and message
     * are then shown as separate dialogs, with null ones skipped.
     */
    public final void onSessionReady() {
        refreshSettings();
        StreamCatalog.listener = dataChangeListener;
        AppHelper.checkUpdates(this, false);
        loadLive(false);
        BackgroundRunner.submit(null, new SettingsAction(18), new ActionHandler(this, 10));
        PanelConfig config = PanelConfigLoader.cachedPanel;
        if (config != null) {
            ArrayList messages = ArrayLists.listOfNotNull(new String[]{(String) config.notice, (String) config.message});
            int size = messages.size();
            for (int index = 0; index < size; index++) {
                String message = (String) messages.get(index);
                new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert).setMessage(message)
                        .setPositiveButton("OK", null).show();
            }
        }
    }

    /**
     * Clears the session and catalog, then opens the login screen; an empty message is passed as a
     * null extra so the login screen gets no text.
     */
    public final void logout(String message) {
        AppCore.session = null;
        StreamCatalog.resetLists();
        startActivity(new Intent(this, LoginActivity.class).putExtra("extra_message",
                message.length() == 0 ? null : message));
        finish();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only TV fullscreen is handled here; every other key or mode goes to the default
        // dispatch.
        if (isTv && liveFullscreen) {
            int keyCode = event.getKeyCode();
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Key-ups of the keys handled on key-down are consumed so the matching release
                // does not reach the default handling as well.
                if (ArrayLists.listOf(new Integer[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_CHANNEL_UP,
                        KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE}).contains(keyCode)) {
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        setFullscreenMode(false);
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        togglePlayPause();
                        return true;
                    case KeyEvent.KEYCODE_CHANNEL_UP:
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up moves to the previous channel in the list and down to the next one.
                        switchChannel(-1);
                        return true;
                    case KeyEvent.KEYCODE_CHANNEL_DOWN:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        switchChannel(1);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        // While the overlay is hidden, the first left or right press only reveals
                        // it.
                        if (!overlayVisible) {
                            showFullscreenOverlay();
                            return true;
                        }
                        View focused = getCurrentFocus();
                        // When neither overlay button has focus, left focuses the back button and
                        // right the play/pause button; otherwise normal focus movement runs and
                        // the hide timer restarts.
                        if (!Objects.equals(focused, fsBackButton) && !Objects.equals(focused, fsPlayPauseButton)) {
                            View target;
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                target = fsBackButton;
                            } else {
                                target = fsPlayPauseButton;
                            }
                            if (target != null) {
                                target.requestFocus();
                            }
                            scheduleOverlayHide();
                            return true;
                        }
                        scheduleOverlayHide();
                        return super.dispatchKeyEvent(event);
                    }
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER: {
                        // Center or Enter shows a hidden overlay, hides it when focus is off its
                        // buttons, and otherwise restarts the timer and falls through to the
                        // default dispatch so the focused button is clicked.
                        if (!overlayVisible) {
                            showFullscreenOverlay();
                            return true;
                        }
                        View focused = getCurrentFocus();
                        if (!Objects.equals(focused, fsBackButton) && !Objects.equals(focused, fsPlayPauseButton)) {
                            hideFullscreenOverlay();
                            return true;
                        }
                        scheduleOverlayHide();
                        break;
                    }
                    default:
                        return super.dispatchKeyEvent(event);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns the first cached programme, in list order, whose start is at or before now and whose
     * stop is after now; null when the channel has no cache or nothing is on air.
     */
    public final Programme currentProgramme(Channel channel) {
        long now = System.currentTimeMillis();
        Pair cached = (Pair) epgCache.get(channel.id);
        if (cached != null) {
            Iterable programmes = (List) cached.getSecond();
            if (programmes != null) {
                for (Object item : programmes) {
                    Programme programme = (Programme) item;
                    if (programme.start <= now && programme.stop > now) {
                        return programme;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * The account in use cannot be deleted and gets an explanation dialog; any other account goes
     * through AppCore's confirmation.
     */
    public final void deleteAccount(String username, boolean inUse) {
        if (inUse) {
            new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setMessage("L'account in uso non si pu\u00f2 eliminare. Passa prima a un altro account.")
                    .setPositiveButton("OK", null).show();
            return;
        }
        AppCore.confirmDeleteAccount(this, username, new MultiCallback(username, this, 10));
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: at density 1.5, dp(3) = (int) (4.5 +
     * 0.5) = 5.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    public final void confirmExit() {
        // In classic mode the activity finishes without asking.
        if (classicMode) {
            finish();
            return;
        }
        Dialog shown = this.exitDialog;
        // A dialog already on screen is not stacked a second time.
        if (shown != null && shown.isShowing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle("Vuoi chiudere l'app?").setNegativeButton("No", null)
                .setPositiveButton("S\u00ec", new DialogClickListener(this, 2)).create();
        // The show listener is set before show() so it runs when the dialog appears.
        dialog.setOnShowListener(new ButtonFocusListener(dialog, 2));
        this.exitDialog = dialog;
        dialog.show();
    }

    // Debounces the movie search while the user is typing.
    public final void scheduleMoviesSearch() {
        // Removing the pending task first means each keystroke restarts the 250 ms wait, so only
        // the last one triggers a search.
        Handler handler = BackgroundRunner.mainHandler;
        handler.removeCallbacks(moviesSearchTask);
        Editable text;
        if (moviesSearchInput != null) {
            text = moviesSearchInput.getText();
        } else {
            text = null;
        }
        if (text != null && !StringsKt.isBlank(text)) {
            handler.postDelayed(moviesSearchTask, 250L);
            return;
        }
        // Blank text runs the search at once, so clearing the field shows the category list
        // without waiting.
        searchMovies();
    }

    public final void searchMovies() {
        // The sequence is taken before the query is read and goes to ListUpdateAction with the
        // filtered list.
        int sequence = ++moviesSearchSeq;
        Editable text;
        String query;
        if (moviesSearchInput != null && (text = moviesSearchInput.getText()) != null) {
            query = text.toString();
        } else {
            query = null;
        }
        ArrayList terms = splitSearchTerms(query);
        // With no terms, the current category's movies are shown directly on the main thread.
        if (terms.isEmpty()) {
            showMovies(StreamCatalog.moviesOf(movieCategory));
            return;
        }
        // A query searches the whole movie catalog, not only the selected category, and the
        // filtering runs in the background.
        List allMovies = StreamCatalog.vodStreams;
        BackgroundRunner.submit(this, new SearchFilterTask(allMovies, terms, 1), new ListUpdateAction(sequence, 1, this));
    }

    // Debounces the series search while the user is typing.
    public final void scheduleSeriesSearch() {
        Handler handler = BackgroundRunner.mainHandler;
        handler.removeCallbacks(seriesSearchTask);
        Editable text;
        if (seriesSearchInput != null) {
            text = seriesSearchInput.getText();
        } else {
            text = null;
        }
        if (text != null && !StringsKt.isBlank(text)) {
            handler.postDelayed(seriesSearchTask, 250L);
            return;
        }
        searchSeries();
    }

    public final void searchSeries() {
        // Mirrors searchMovies for series, with its own sequence counter and the series catalog.
        int sequence = ++seriesSearchSeq;
        Editable text;
        String query;
        if (seriesSearchInput != null && (text = seriesSearchInput.getText()) != null) {
            query = text.toString();
        } else {
            query = null;
        }
        ArrayList terms = splitSearchTerms(query);
        if (terms.isEmpty()) {
            showSeries(StreamCatalog.seriesOf(seriesCategory));
            return;
        }
        List allSeries = StreamCatalog.seriesStreams;
        BackgroundRunner.submit(this, new SearchFilterTask(allSeries, terms, 0), new ListUpdateAction(sequence, 0, this));
    }

    public final void hideFullscreenOverlay() {
        // Cancels the pending hide so a later timer cannot fire on an overlay already hidden.
        BackgroundRunner.mainHandler.removeCallbacks(hideOverlayTask);
        overlayVisible = false;
        if (fullscreenOverlay != null) {
            fullscreenOverlay.setVisibility(View.GONE);
        }
        if (liveFullscreen) {
            // In fullscreen, focus returns to the preview container so it does not stay on a
            // hidden overlay button.
            if (previewContainer != null) {
                previewContainer.requestFocus();
            }
        }
    }

    public final void hideKeyboard() {
        View focused = getCurrentFocus();
        // hideSoftInputFromWindow needs a window token, so the decor view is used when nothing has
        // focus.
        if (focused == null) {
            focused = getWindow().getDecorView();
        }
        Object service = getSystemService(INPUT_METHOD_SERVICE);
        ((InputMethodManager) service).hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    public final void loadLive(boolean force) {
        // Without force and with streams already loaded, the cached catalog is only rebound and no
        // request is made.
        if (!force && !StreamCatalog.liveStreams.isEmpty()) {
            onLiveCatalogLoaded(force);
            return;
        }
        TextView button = (TextView) findViewById(R.id.btn_refresh_live);
        setRefreshing(button, true);
        // The refresh button is marked busy and handed to the callback along with force;
        // loadMovies and loadSeries follow the same pattern with their own task and callback
        // numbers.
        BackgroundRunner.submit(this, new SwitchCallback(3, force), new LoadResultCallback(this, button, force, 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the channel search screen: an OK result carries search_channel_id, and an id
        // not found in the live catalog is ignored.
        if (requestCode == 41) {
            int selectedIndex = -1;
            if (resultCode == RESULT_OK && data != null) {
                String channelId = data.getStringExtra("search_channel_id");
                if (channelId != null) {
                    Channel found = null;
                    for (Object item : StreamCatalog.liveStreams) {
                        if (Objects.equals(((Channel) item).id, channelId)) {
                            found = (Channel) item;
                            break;
                        }
                    }
                    if (found == null) {
                        return;
                    }
                    int position = 0;
                    // From the dashboard the live section is opened through openSection so the
                    // dashboard is hidden; otherwise only the section is switched.
                    if (onHomeDashboard) {
                        openSection(0);
                    } else {
                        selectSection(0);
                    }
                    Category category = null;
                    for (Object item : (Iterable) StreamCatalog.liveCategories) {
                        if (Objects.equals(((Category) item).id, found.categoryId)) {
                            category = (Category) item;
                            break;
                        }
                    }
                    // A channel whose category is missing falls back to the first category; if the
                    // catalog has no categories at all, nothing else happens.
                    if (category == null) {
                        category = (Category) Lists.firstOrNull((List) StreamCatalog.liveCategories);
                        if (category == null) {
                            return;
                        }
                    }
                    channelCategory = category.id;
                    categoryAdapter.notifyDataSetChanged();
                    showCategoryChannels(category);
                    for (Channel channel : (List<Channel>) channels) {
                        if (Objects.equals(channel.id, channelId)) {
                            selectedIndex = position;
                            break;
                        }
                        position++;
                    }
                    // The channel is selected and played only if the chosen category lists it; the
                    // focus request is posted so it runs after the list has rebound.
                    if (selectedIndex >= 0) {
                        channelsList.setSelection(selectedIndex);
                        Channel selected = (Channel) channels.get(selectedIndex);
                        selectedChannel = selected;
                        channelAdapter.notifyDataSetChanged();
                        playChannel(selected);
                        channelsList.post(new FocusRequester(this, selectedIndex));
                    }
                }
            }
        }
    }

    /**
     * Startup runs in order: the classic-mode redirect, device-mode and login checks, orientation
     * and layout, view binding, hiding the VPN and pairing features, listeners, the first section,
     * and finally the session.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without extra_classic the intent and its extras go to GuideActivity, and this activity
        // finishes without a transition animation.
        if (!(classicMode = getIntent().getBooleanExtra("extra_classic", false))) {
            startActivity(new Intent(this, GuideActivity.class).putExtras(getIntent()));
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // When deviceMode() returns null, the user is sent to DeviceSelectActivity before any session
        // state is touched.
        if (AppCore.deviceMode() == null) {
            startActivity(new Intent(this, DeviceSelectActivity.class));
            finish();
            return;
        }
        // A fresh launch clears AppCore.session and the catalog unless the caller set extra_session_ready. A
        // recreated activity (non-null bundle) keeps them.
        if (bundle == null && !getIntent().getBooleanExtra("extra_session_ready", false)) {
            AppCore.session = null;
            StreamCatalog.resetLists();
        }
        // Without a stored login the login screen opens and nothing below runs.
        if (!AppCore.hasStoredLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        this.isTv = Objects.equals(AppCore.deviceMode(), "tv");
        int orientation;
        // The tv mode locks landscape, tablet allows either landscape side, and any other mode
        // locks portrait.
        if (Objects.equals(AppCore.prefs.getString("device_mode", null), "tv")) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            orientation = Objects.equals(AppCore.prefs.getString("device_mode", null), "tablet")
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        setRequestedOrientation(orientation);
        if (this.isTv) {
            AppUtil.enableImmersiveMode(this);
        }
        setContentView(this.isTv ? R.layout.activity_main_tv : R.layout.activity_main);
        headerBar = findViewById(R.id.header_bar);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        searchButton = (TextView) findViewById(R.id.btn_header_search);
        contentFrame = findViewById(R.id.main_content_frame);
        sectionLive = findViewById(R.id.section_live);
        sectionMovies = findViewById(R.id.section_movies);
        sectionSeries = findViewById(R.id.section_series);
        sectionVpn = findViewById(R.id.section_vpn);
        sectionSettings = findViewById(R.id.section_settings);
        bottomNavBar = findViewById(R.id.bottom_nav_bar);
        navTabs[0] = findViewById(R.id.tab_nav_live);
        navTabs[1] = findViewById(R.id.tab_nav_movies);
        navTabs[2] = findViewById(R.id.tab_nav_series);
        navTabs[3] = findViewById(R.id.tab_nav_vpn);
        navTabs[4] = findViewById(R.id.tab_nav_settings);
        navTabLabels[0] = (TextView) findViewById(R.id.tv_tab_live);
        navTabLabels[1] = (TextView) findViewById(R.id.tv_tab_movies);
        navTabLabels[2] = (TextView) findViewById(R.id.tv_tab_series);
        navTabLabels[3] = (TextView) findViewById(R.id.tv_tab_vpn);
        navTabLabels[4] = (TextView) findViewById(R.id.tv_tab_settings);
        homeDashboard = findViewById(R.id.tv_home_dashboard);
        homeLiveCard = findViewById(R.id.card_tv_home_live);
        homeMoviesCard = findViewById(R.id.card_tv_home_movies);
        homeSeriesCard = findViewById(R.id.card_tv_home_series);
        liveCategoriesList = (ListView) findViewById(R.id.lv_live_categories);
        liveCategoriesLayout = (LinearLayout) findViewById(R.id.layout_live_categories);
        channelsList = (ListView) findViewById(R.id.lv_channels);
        channelsHeader = (TextView) findViewById(R.id.tv_live_channels_header);
        liveListsRow = findViewById(R.id.layout_live_lists_row);
        liveRightColumn = findViewById(R.id.layout_live_right_col);
        previewContainer = (ViewGroup) findViewById(R.id.preview_live_container);
        previewSurface = (SurfaceView) findViewById(R.id.vv_live_preview);
        previewPlaceholder = findViewById(R.id.layout_live_preview_placeholder);
        previewProgress = (ProgressBar) findViewById(R.id.pb_live_preview);
        previewBar = findViewById(R.id.layout_live_preview_bar);
        previewTitle = (TextView) findViewById(R.id.tv_live_preview_title);
        fullscreenOverlay = findViewById(R.id.layout_tv_live_fs_overlay);
        fsBackButton = (TextView) findViewById(R.id.btn_tv_fs_back);
        fsPlayPauseButton = (TextView) findViewById(R.id.btn_tv_fs_play_pause);
        fsTitle = (TextView) findViewById(R.id.tv_tv_fs_title);
        fsClock = (TextView) findViewById(R.id.tv_tv_fs_clock);
        fsEpgTime = (TextView) findViewById(R.id.tv_tv_fs_epg_time);
        fsEpgTitle = (TextView) findViewById(R.id.tv_tv_fs_epg_title);
        fsEpgProgress = (ProgressBar) findViewById(R.id.pb_tv_fs_epg_progress);
        fsEpgNext = (TextView) findViewById(R.id.tv_tv_fs_epg_next);
        liveEpgBox = findViewById(R.id.layout_live_epg_box);
        previewClock = (TextView) findViewById(R.id.tv_preview_epg_clock);
        previewNowTime = (TextView) findViewById(R.id.tv_preview_epg_now_time);
        previewNowTitle = (TextView) findViewById(R.id.tv_preview_epg_now_title);
        previewEpgProgress = (ProgressBar) findViewById(R.id.pb_preview_epg_progress);
        previewEpgList = (LinearLayout) findViewById(R.id.layout_preview_epg_list);
        moviesSearchInput = (EditText) findViewById(R.id.et_search_movies);
        seriesSearchInput = (EditText) findViewById(R.id.et_search_series);
        moviesSearchBar = findViewById(R.id.layout_movies_search_bar);
        seriesSearchBar = findViewById(R.id.layout_series_search_bar);
        // The VPN tab, its home buttons, badges and auto-start row are hidden; the speed test
        // button then takes width 0, weight 1 and no start margin so it fills the row on its own.
        View vpnTab = navTabs[3];
        if (vpnTab != null) {
            vpnTab.setVisibility(View.GONE);
        }
        View vpnNodesButton = findViewById(R.id.btn_tv_home_vpn_nodes);
        if (vpnNodesButton != null) {
            vpnNodesButton.setVisibility(View.GONE);
        }
        View vpnBadge = findViewById(R.id.tv_header_vpn_badge);
        if (vpnBadge != null) {
            vpnBadge.setVisibility(View.GONE);
        }
        View vpnToggle = findViewById(R.id.badge_tv_vpn_toggle);
        if (vpnToggle != null) {
            vpnToggle.setVisibility(View.GONE);
        }
        View vpnAutoStartRow = findViewById(R.id.row_tv_vpn_auto_start);
        if (vpnAutoStartRow != null) {
            vpnAutoStartRow.setVisibility(View.GONE);
        }
        View speedtestButton = findViewById(R.id.btn_tv_home_speedtest);
        if (speedtestButton != null) {
            // The cast assumes the speed test button sits in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) speedtestButton.getLayoutParams();
            params.width = 0;
            params.weight = 1.0F;
            params.setMarginStart(0);
            speedtestButton.setLayoutParams(params);
        }
        // The VPN node list's parent view is hidden as a whole, so its whole card disappears.
        View vpnNodesList = findViewById(R.id.layout_vpn_nodes_list);
        ViewParent parent;
        if (vpnNodesList != null) {
            parent = vpnNodesList.getParent();
        } else {
            parent = null;
        }
        View vpnNodesCard;
        if (parent instanceof View) {
            vpnNodesCard = (View) parent;
        } else {
            vpnNodesCard = null;
        }
        if (vpnNodesCard != null) {
            vpnNodesCard.setVisibility(View.GONE);
        }
        int tabCount = navTabs.length;
        for (int index = 0; index < tabCount; index++) {
            View tab = navTabs[index];
            if (tab != null) {
                // Each tab's listener gets its index, which matches its section number.
                tab.setOnClickListener(new IndexedClickListener(index, 1, this));
            }
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(new MainActivityClickListener(this, 19));
        }
        if (homeLiveCard != null) {
            homeLiveCard.setOnClickListener(new MainActivityClickListener(this, 11));
        }
        if (homeMoviesCard != null) {
            homeMoviesCard.setOnClickListener(new MainActivityClickListener(this, 12));
        }
        if (homeSeriesCard != null) {
            homeSeriesCard.setOnClickListener(new MainActivityClickListener(this, 13));
        }
        View profileButton = findViewById(R.id.btn_tv_home_profile);
        if (profileButton != null) {
            profileButton.setOnClickListener(new MainActivityClickListener(this, 14));
        }
        View speedtest = findViewById(R.id.btn_tv_home_speedtest);
        if (speedtest != null) {
            speedtest.setOnClickListener(new MainActivityClickListener(this, 15));
        }
        View refreshLive = findViewById(R.id.btn_refresh_live);
        if (refreshLive != null) {
            refreshLive.setOnClickListener(new MainActivityClickListener(this, 16));
        }
        View refreshMovies = findViewById(R.id.btn_refresh_movies);
        if (refreshMovies != null) {
            refreshMovies.setOnClickListener(new MainActivityClickListener(this, 17));
        }
        View refreshSeries = findViewById(R.id.btn_refresh_series);
        if (refreshSeries != null) {
            refreshSeries.setOnClickListener(new MainActivityClickListener(this, 18));
        }
        updateLastSyncLabels();
        if (liveCategoriesList != null) {
            liveCategoriesList.setAdapter(categoryAdapter);
            liveCategoriesList.setOnItemClickListener(new ItemClickHandler(2, this));
        }
        channelsList.setAdapter(channelAdapter);
        channelsList.setOnItemClickListener(new ItemClickHandler(3, this));
        channelsList.setOnScrollListener(new MainListScrollListener(this));
        if (this.isTv) {
            if (previewContainer != null) {
                previewContainer.setFocusable(true);
            }
            if (previewContainer != null) {
                previewContainer.setClickable(true);
            }
            if (previewContainer != null) {
                previewContainer.setOnClickListener(new MainActivityClickListener(this, 1));
            }
            updateClock();
        }
        if (fsBackButton != null) {
            fsBackButton.setOnClickListener(new MainActivityClickListener(this, 2));
        }
        if (fsPlayPauseButton != null) {
            fsPlayPauseButton.setOnClickListener(new MainActivityClickListener(this, 3));
        }
        // Fullscreen channel buttons, paired with the step they switch by.
        Pair[] channelButtons = new Pair[2];
        channelButtons[0] = new Pair(Integer.valueOf(R.id.btn_tv_fs_channel_up), Integer.valueOf(-1));
        channelButtons[1] = new Pair(Integer.valueOf(R.id.btn_tv_fs_channel_down), Integer.valueOf(1));
        for (Pair pair : (List<Pair>) ArrayLists.listOf(channelButtons)) {
            int viewId = ((Number) pair.getFirst()).intValue();
            int step = ((Number) pair.getSecond()).intValue();
            View button = findViewById(viewId);
            if (button != null) {
                button.setFocusable(false);
                button.setFocusableInTouchMode(false);
                button.setOnClickListener(new IndexedClickListener(step, 0, this));
            }
        }
        ListView movieCategoriesList = (ListView) findViewById(R.id.lv_movies_categories);
        if (movieCategoriesList != null) {
            movieCategoriesList.setAdapter(movieCategoryAdapter);
            movieCategoriesList.setOnItemClickListener(new ItemClickHandler(0, this));
        }
        GridView moviesGrid = (GridView) findViewById(R.id.gv_movies);
        moviesGrid.setAdapter(movieAdapter);
        moviesGrid.setOnItemClickListener(new ItemClickHandler(1, this));
        View clearMoviesSearch = findViewById(R.id.btn_clear_search_movies);
        if (clearMoviesSearch != null) {
            clearMoviesSearch.setOnClickListener(new MainActivityClickListener(this, 0));
        }
        if (moviesSearchInput != null) {
            ActionHandler onMoviesQuery = new ActionHandler(this, 2);
            // Both search fields feed their own ActionHandler through a SearchTextWatcher.
            moviesSearchInput.addTextChangedListener(new SearchTextWatcher(0, onMoviesQuery));
        }
        ListView seriesCategoriesList = (ListView) findViewById(R.id.lv_series_categories);
        if (seriesCategoriesList != null) {
            seriesCategoriesList.setAdapter(seriesCategoryAdapter);
            seriesCategoriesList.setOnItemClickListener(new ItemClickHandler(4, this));
        }
        GridView seriesGrid = (GridView) findViewById(R.id.gv_series);
        seriesGrid.setAdapter(seriesAdapter);
        seriesGrid.setOnItemClickListener(new ItemClickHandler(5, this));
        View clearSeriesSearch = findViewById(R.id.btn_clear_search_series);
        if (clearSeriesSearch != null) {
            clearSeriesSearch.setOnClickListener(new MainActivityClickListener(this, 4));
        }
        if (seriesSearchInput != null) {
            ActionHandler onSeriesQuery = new ActionHandler(this, 3);
            seriesSearchInput.addTextChangedListener(new SearchTextWatcher(0, onSeriesQuery));
        }
        View changeDeviceMode = findViewById(R.id.btn_settings_change_device_mode);
        if (changeDeviceMode != null) {
            changeDeviceMode.setVisibility(View.GONE);
        }
        View streamTs = findViewById(R.id.btn_settings_stream_ts);
        if (streamTs != null) {
            streamTs.setOnClickListener(new MainActivityClickListener(this, 5));
        }
        View streamHls = findViewById(R.id.btn_settings_stream_hls);
        if (streamHls != null) {
            streamHls.setOnClickListener(new MainActivityClickListener(this, 6));
        }
        View checkUpdate = findViewById(R.id.btn_settings_check_update);
        if (checkUpdate != null) {
            checkUpdate.setOnClickListener(new MainActivityClickListener(this, 7));
        }
        View logoutButton = findViewById(R.id.btn_settings_logout);
        if (logoutButton != null) {
            logoutButton.setOnClickListener(new MainActivityClickListener(this, 8));
        }
        View tvPairCard = findViewById(R.id.card_settings_tv_pair);
        if (tvPairCard != null) {
            tvPairCard.setVisibility(View.GONE);
        }
        // The dashboard and header global search buttons share the same handler.
        int[] searchButtonIds = {R.id.btn_tv_home_search, R.id.btn_header_global_search};
        for (int index = 0; index < 2; index++) {
            View button = findViewById(searchButtonIds[index]);
            if (button != null) {
                button.setOnClickListener(new MainActivityClickListener(this, 9));
            }
        }
        View addAccount = findViewById(R.id.btn_settings_add_account);
        if (addAccount != null) {
            addAccount.setOnClickListener(new MainActivityClickListener(this, 10));
        }
        Switch pipSwitch = (Switch) findViewById(R.id.switch_settings_live_pip);
        if (pipSwitch != null) {
            pipSwitch.setOnCheckedChangeListener(new PipToggleListener(this));
        }
        // extra_section is read only in classic mode; a negative value means none was given.
        int section = -1;
        if (classicMode) {
            section = getIntent().getIntExtra("extra_section", -1);
        }
        boolean tv = this.isTv;
        // Four start paths: TV with a section opens it as if from the dashboard; phone with a
        // section shows the header and content without the bottom bar; TV without one shows the
        // dashboard; phone without one shows the live section with the bottom bar.
        if (tv && section >= 0) {
            launchedToSection = true;
            openSection(section);
        } else if (section >= 0) {
            launchedToSection = true;
            if (homeDashboard != null) {
                homeDashboard.setVisibility(View.GONE);
            }
            if (headerBar != null) {
                headerBar.setVisibility(View.VISIBLE);
            }
            if (contentFrame != null) {
                contentFrame.setVisibility(View.VISIBLE);
            }
            if (bottomNavBar != null) {
                bottomNavBar.setVisibility(View.GONE);
            }
            selectSection(section);
        } else if (tv) {
            showHomeDashboard();
        } else {
            if (homeDashboard != null) {
                homeDashboard.setVisibility(View.GONE);
            }
            if (headerBar != null) {
                headerBar.setVisibility(View.VISIBLE);
            }
            if (contentFrame != null) {
                contentFrame.setVisibility(View.VISIBLE);
            }
            if (bottomNavBar != null) {
                bottomNavBar.setVisibility(View.VISIBLE);
            }
            selectSection(0);
        }
        // When AppCore.session is null, a background task runs first and its callback continues the startup.
        // Otherwise onSessionReady runs right away.
        if (AppCore.session == null) {
            BackgroundRunner.submit(this, new SettingsAction(17), new ActionHandler(this, 1));
            return;
        }
        onSessionReady();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only clears the static listener when it is still this activity's, so a newer instance's
        // registration is kept.
        if (StreamCatalog.listener == dataChangeListener) {
            StreamCatalog.listener = null;
        }
        // The pending overlay hide is cancelled and the player released so neither outlives the
        // activity.
        BackgroundRunner.mainHandler.removeCallbacks(hideOverlayTask);
        if (player != null) {
            player.release();
        }
        player = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean tv = this.isTv;
        if (tv && liveFullscreen) {
            setFullscreenMode(false);
            return true;
        }
        if (tv && !onHomeDashboard) {
            if (currentSection == 1) {
                if (moviesSearchBar != null && moviesSearchBar.getVisibility() == View.VISIBLE) {
                    showSearchBar(1, false);
                    return true;
                }
            }
            if (currentSection == 2) {
                if (seriesSearchBar != null && seriesSearchBar.getVisibility() == View.VISIBLE) {
                    showSearchBar(2, false);
                    return true;
                }
            }
        }
        if (launchedToSection) {
            finish();
            return true;
        }
        if (this.isTv) {
            if (onHomeDashboard) {
                confirmExit();
                return true;
            }
            showHomeDashboard();
            return true;
        }
        if (currentSection == 0) {
            confirmExit();
            return true;
        }
        selectSection(0);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the periodic refresh and the preview while the activity is not in front; onResume
        // starts both again.
        BackgroundRunner.mainHandler.removeCallbacks(refreshEpgTask);
        stopPreview();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.isTv) {
            AppUtil.enableImmersiveMode(this);
        }
        ActivityHelper.applyWindowMode(this);
        // A pending update is installed only while its dialog is still on screen and, on API 26 or
        // later, installs from this app are allowed; a failing permission check counts as allowed.
        UpdateInfo pending = AppHelper.pendingUpdate;
        if (pending != null) {
            AlertDialog dialog = AppHelper.activeUpdateDialog;
            if (dialog != null && dialog.isShowing()) {
                boolean canInstall = true;
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        canInstall = getPackageManager().canRequestPackageInstalls();
                    } catch (Throwable e) {
                        // assume installs are allowed when the check fails
                    }
                }
                if (canInstall) {
                    AppHelper.pendingUpdate = null;
                    Window window = dialog.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            AppHelper.startInstall(this, dialog, decorView, pending);
                        }
                    }
                }
            }
        }
        if (!isFinishing()) {
            AppUtil.promptUnknownSources(this);
        }
        // Posting without delay runs the first refresh right away instead of after the first
        // interval.
        BackgroundRunner.mainHandler.post(refreshEpgTask);
        // Rebinding the movie and series grids refreshes their cards on return to the screen.
        movieAdapter.notifyDataSetChanged();
        seriesAdapter.notifyDataSetChanged();
        // On TV, the live preview restarts only in the live section, off the dashboard, when no
        // player exists and the user did not pause it.
        if (this.isTv && currentSection == 0 && !onHomeDashboard && player == null && !userPaused) {
            if (selectedChannel != null) {
                playChannel(selectedChannel);
            }
        }
    }

    /**
     * With movies already cached and no force, the category list is rebound and the current
     * category reselected, which also reruns the search.
     */
    public final void loadMovies(boolean force) {
        if (!force && !StreamCatalog.vodStreams.isEmpty()) {
            movieCategoryAdapter.categories = StreamCatalog.vodCategories;
            movieCategoryAdapter.notifyDataSetChanged();
            selectMovieCategory(movieCategory);
            return;
        }
        TextView button = (TextView) findViewById(R.id.btn_refresh_movies);
        setRefreshing(button, true);
        // The loading bar and text are shown before the background load starts; hiding them again
        // is left to the callback.
        View loadingBar = findViewById(R.id.pb_movies_loading);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        View loadingText = findViewById(R.id.tv_movies_loading);
        if (loadingText != null) {
            loadingText.setVisibility(View.VISIBLE);
        }
        BackgroundRunner.submit(this, new SwitchCallback(2, force), new LoadResultCallback(this, button, force, 1));
    }

    /**
     * Same flow as loadMovies, for the series catalog and views.
     */
    public final void loadSeries(boolean force) {
        if (!force && !StreamCatalog.seriesStreams.isEmpty()) {
            seriesCategoryAdapter.categories = StreamCatalog.seriesCategories;
            seriesCategoryAdapter.notifyDataSetChanged();
            selectSeriesCategory(seriesCategory);
            return;
        }
        TextView button = (TextView) findViewById(R.id.btn_refresh_series);
        setRefreshing(button, true);
        View loadingBar = findViewById(R.id.pb_series_loading);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        View loadingText = findViewById(R.id.tv_series_loading);
        if (loadingText != null) {
            loadingText.setVisibility(View.VISIBLE);
        }
        BackgroundRunner.submit(this, new SwitchCallback(1, force), new LoadResultCallback(this, button, force, 0));
    }

    public final void openSection(int section) {
        // Only sections 0 to 2 have dashboard cards, so other sections leave homeSection
        // unchanged.
        if (section >= 0 && section < 3) {
            this.homeSection = section;
        }
        onHomeDashboard = false;
        if (homeDashboard != null) {
            homeDashboard.setVisibility(View.GONE);
        }
        if (headerBar != null) {
            headerBar.setVisibility(View.VISIBLE);
        }
        if (contentFrame != null) {
            contentFrame.setVisibility(View.VISIBLE);
        }
        if (bottomNavBar != null) {
            // Sections opened from the dashboard show the header but not the bottom navigation
            // bar.
            bottomNavBar.setVisibility(View.GONE);
        }
        selectSection(section);
        // Focus is requested through a posted task so it runs after the section is visible.
        BackgroundRunner.mainHandler.post(new FocusRequester(section, this));
    }

    public final void stopPreview() {
        // Releases and drops the player but keeps selectedChannel, so the channel can be played
        // again later.
        if (player != null) {
            player.release();
        }
        player = null;
        if (previewProgress != null) {
            previewProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the saved account rows from scratch on each settings refresh. The account in use is
     * matched against the stored username ignoring case and drawn with the active pill style.
     */
    public final void buildAccountList() {
        ViewGroup container = (LinearLayout) findViewById(R.id.layout_settings_accounts);
        if (container != null) {
            container.removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            String currentUser = AppCore.prefs.getString("username", null);
            ArrayList accounts = AppUtil.loadSavedAccounts();
            int size = accounts.size();
            int index = 0;
            while (index < size) {
                Object item = accounts.get(index);
                index++;
                SavedAccount account = (SavedAccount) item;
                boolean inUse = StringsKt.equals(account.username, currentUser, true);
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.MarginLayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                // These sizes truncate instead of rounding like dp(): at density 1.5, the 46 dp
                // row height becomes 69 px and the 8 dp gap becomes 12 px.
                int gap = (int) (8 * density);
                rowParams.setMargins(0, 0, 0, gap);
                row.setLayoutParams(rowParams);
                TextView label = new TextView(this);
                String name = account.username;
                label.setText(inUse ? "\ud83d\udc64 " + name + "  \u2022  In uso" : MediaUtils.join("\ud83d\udc64 ", name));
                label.setTextSize(14.0F);
                label.setTypeface(Typeface.DEFAULT_BOLD);
                label.setGravity(Gravity.CENTER_VERTICAL);
                label.setTextColor(Color.parseColor(inUse ? "#130F0E" : "#D9D4D3"));
                label.setBackgroundResource(inUse ? R.drawable.bg_pill_active : R.drawable.bg_pill_inactive);
                int padding = (int) (16 * density);
                label.setPadding(padding, 0, padding, 0);
                label.setFocusable(true);
                label.setClickable(true);
                int height;
                label.setLayoutParams(new LinearLayout.LayoutParams(0, height = (int) (46 * density), 1.0F));
                // The label takes a click and a long click, and the delete button below has its
                // own AccountClickListener with the same account and in-use flag.
                label.setOnClickListener(new AccountClickListener(inUse, this, account));
                label.setOnLongClickListener(new MainLongClickListener(this, account, inUse));
                TextView deleteButton = new TextView(this);
                deleteButton.setText("\ud83d\uddd1");
                deleteButton.setTextSize(16.0F);
                deleteButton.setGravity(Gravity.CENTER);
                deleteButton.setBackgroundResource(R.drawable.bg_pill_inactive);
                deleteButton.setFocusable(true);
                deleteButton.setClickable(true);
                deleteButton.setContentDescription("Elimina account");
                // The delete button reuses the label's height so both parts of the row line up.
                ViewGroup.MarginLayoutParams deleteParams = new LinearLayout.LayoutParams((int) (52 * density), height);
                deleteParams.setMargins(gap, 0, 0, 0);
                deleteButton.setLayoutParams(deleteParams);
                deleteButton.setOnClickListener(new AccountClickListener(this, account, inUse));
                row.addView(label);
                row.addView(deleteButton);
                container.addView(row);
            }
        }
    }

    /**
     * Replaces the layout's children with one pill per category. selection returns the selected id
     * and is called once per pill; onSelect and the inputs go to each pill's listener.
     */
    public final void buildCategoryPills(LinearLayout layout, List categories, Function0 selection, Function1 onSelect) {
        if (layout != null) {
            layout.removeAllViews();
            int horizontalPadding = dp(16);
            int verticalPadding = dp(10);
            for (Category category : (List<Category>) categories) {
                TextView pill = new TextView(this);
                pill.setText(category.name);
                pill.setTextSize(14.0F);
                pill.setTypeface(Typeface.DEFAULT_BOLD);
                pill.setGravity(Gravity.CENTER);
                pill.setMinHeight(dp(42));
                pill.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                pill.setFocusable(true);
                // A pill is marked selected when its id equals the current selection, so at most
                // the one matching pill gets the active style.
                boolean selected = Objects.equals(category.id, selection.invoke());
                pill.setTextColor(Color.parseColor(selected ? "#130F0E" : "#D9D4D3"));
                pill.setBackgroundResource(selected ? R.drawable.bg_pill_active : R.drawable.bg_pill_inactive);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.setMargins(0, 0, dp(10), 0);
                pill.setLayoutParams(params);
                pill.setOnClickListener(new CategoryPillClickListener(onSelect, category, this, layout, categories, selection));
                layout.addView(pill);
            }
        }
    }

    public final void scheduleOverlayHide() {
        // Cancelling before posting leaves at most one pending hide, 3.8 s after the last call.
        Handler handler = BackgroundRunner.mainHandler;
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 3800L);
    }

    public final void setLiveFormat(String format) {
        // Saves the format, updates the settings pills, confirms with a toast, and restarts the
        // selected channel if the live section is showing.
        AppCore.prefs.edit().putString("live_format", format).apply();
        refreshSettings();
        Toast.makeText(this, format.equals("ts") ? "Formato impostato: MPEG-TS (.ts)" : "Formato impostato: HLS (.m3u8)",
                Toast.LENGTH_SHORT).show();
        if (selectedChannel != null && currentSection == 0) {
            playChannel(selectedChannel);
        }
    }

    /**
     * Stores the category, rebuilds the movie pills, then reruns the search; blank search text
     * shows the new category's list at once.
     */
    public final void selectMovieCategory(String movieCategory) {
        this.movieCategory = movieCategory;
        movieCategoryAdapter.notifyDataSetChanged();
        buildCategoryPills((LinearLayout) findViewById(R.id.layout_movies_categories), (List) StreamCatalog.vodCategories,
                new ActionHandler(this, 6), new ActionHandler(this, 7));
        scheduleMoviesSearch();
    }

    /**
     * Series counterpart of selectMovieCategory, with its own pills and search.
     */
    public final void selectSeriesCategory(String seriesCategory) {
        this.seriesCategory = seriesCategory;
        seriesCategoryAdapter.notifyDataSetChanged();
        buildCategoryPills((LinearLayout) findViewById(R.id.layout_series_categories), (List) StreamCatalog.seriesCategories,
                new ActionHandler(this, 4), new ActionHandler(this, 5));
        scheduleSeriesSearch();
    }
}
