package app.ui;

import app.util.AppCore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.player.dispatch.Session;
import app.player.dispatch.JsonTsvLoader;
import app.player.dispatch.PanelConfig;
import app.util.AppUtil;
import kotlin.jvm.functions.Function1;

/**
 * The lists store: live channels, movies, series and their categories. Each list comes from the
 * portal's player_api.php, stays in memory and is cached as AppCore.listsDir/<action>.tsv
 * (categories as get_*_categories.tsv), which JsonTsvLoader writes while it parses.
 */
public final class StreamCatalog {
    public static final StreamCatalog INSTANCE = new StreamCatalog();
    // refreshIfStale fetches a list again once its file is this old (12 hours).
    static final long STALE_MS = 43200000L;

    public static volatile List<Channel> liveStreams = Collections.emptyList();
    public static volatile List<Movie> vodStreams = Collections.emptyList();
    public static volatile List<Series> seriesStreams = Collections.emptyList();
    public static volatile List<Category> liveCategories = Collections.emptyList();
    public static volatile List<Category> vodCategories = Collections.emptyList();
    public static volatile List<Category> seriesCategories = Collections.emptyList();
    /** The channels the live player steps through, set by a channel click in search. */
    public static volatile List<Channel> playerChannels = Collections.emptyList();
    /** elapsedRealtime of the last periodic stale check (PeriodicTask). */
    public static long lastSyncTime;
    /** Told on the main thread, with the StreamType, when a list was fetched again in the background. */
    public static Function1 listener;
    public static final EnumMap<StreamType, Object> refreshLocks = new EnumMap<>(StreamType.class);
    /** Types whose background refresh (ListRefreshTask) is running. */
    public static final HashSet<StreamType> staleRefreshes = new HashSet<>();

    static {
        for (StreamType type : StreamType.values()) {
            refreshLocks.put(type, new Object());
        }
    }

    private StreamCatalog() {
    }

    public static void refresh(StreamType type, boolean force) {
        synchronized (refreshLocks.get(type)) {
            refreshCategory(type, force);
        }
    }

    /**
     * Without force a list already held stays, else the cached files are read; with force, or
     * when a cached file is missing or unreadable, both lists come from the portal.
     */
    public static void refreshCategory(StreamType type, boolean force) {
        // ItemMapper kinds: JSON to item, item to TSV row, TSV row to item.
        int[] kinds = type == StreamType.LIVE ? new int[]{9, 10, 11}
                : type == StreamType.MOVIES ? new int[]{16, 17, 18} : new int[]{19, 20, 7};
        String categoryAction = type == StreamType.LIVE ? "get_live_categories"
                : type == StreamType.MOVIES ? "get_vod_categories" : "get_series_categories";
        List categories = null;
        List items = null;
        if (!force) {
            if (hasData(type)) {
                return;
            }
            categories = readCache(categoryAction, 15);
            items = readCache(type.action, kinds[2]);
        }
        try {
            if (categories == null || items == null) {
                categories = download(categoryAction, 13, 14);
                items = download(type.action, kinds[0], kinds[1]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ArrayList<Category> all = new ArrayList<>();
        if (type == StreamType.LIVE) {
            all.add(new Category("all", "Tutti i canali"));
        } else {
            all.add(new Category("all", type == StreamType.MOVIES ? "Tutti i film" : "Tutte le serie"));
            all.add(new Category("__latest__", "Ultimi aggiunti"));
            all.add(new Category("__recent__", "Visti di recente"));
        }
        all.addAll(categories);
        if (type == StreamType.LIVE) {
            liveCategories = all;
            liveStreams = items;
        } else if (type == StreamType.MOVIES) {
            vodCategories = all;
            vodStreams = items;
        } else {
            seriesCategories = all;
            seriesStreams = items;
        }
    }

    /** Fetches every list again from the portal and tells the listener about each. */
    public static void refreshAll() {
        for (StreamType type : StreamType.values()) {
            refresh(type, true);
            BackgroundRunner.mainHandler.post(() -> {
                Function1 current = listener;
                if (current != null) {
                    current.invoke(type);
                }
            });
        }
    }

    public static void refreshIfStale(StreamType type) {
        if (System.currentTimeMillis() - file(type.action).lastModified() >= STALE_MS && staleRefreshes.add(type)) {
            ListRefreshTask task = new ListRefreshTask(type);
            BackgroundRunner.submit(null, task, task);
        }
    }

    public static boolean hasData(StreamType type) {
        return !(type == StreamType.LIVE ? liveStreams : type == StreamType.MOVIES ? vodStreams : seriesStreams).isEmpty();
    }

    /** Drops the lists held in memory (logout, server change); the cached files stay. */
    public static void resetLists() {
        liveStreams = Collections.emptyList();
        vodStreams = Collections.emptyList();
        seriesStreams = Collections.emptyList();
        liveCategories = Collections.emptyList();
        vodCategories = Collections.emptyList();
        seriesCategories = Collections.emptyList();
        playerChannels = Collections.emptyList();
    }

    static File file(String action) {
        return new File(AppCore.listsDir, action + ".tsv");
    }

    /** The items of a cached list, or null when the file is missing or not a LEGEND-LIST-1 file. */
    static List readCache(String action, int rowKind) {
        ItemMapper mapper = new ItemMapper(rowKind);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file(action)), StandardCharsets.UTF_8))) {
            if (!"LEGEND-LIST-1".equals(reader.readLine())) {
                return null;
            }
            ArrayList list = new ArrayList();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                list.add(mapper.invoke(Arrays.asList(line.split("\t", -1))));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    static List download(String action, int jsonKind, int rowKind) throws IOException {
        try (InputStream in = api("action=" + action)) {
            return (List) new JsonTsvLoader(file(action), new ItemMapper(jsonKind), new ItemMapper(rowKind), 4).invoke(in);
        }
    }

    /** Opens player_api.php of the current session with the given query ("action=..."), as a stream. */
    public static InputStream api(String query) throws IOException {
        Session session = AppCore.session;
        if (session == null) {
            throw new IOException("Nessuna sessione");
        }
        String url = session.portal.url + "/player_api.php?username=" + URLEncoder.encode(session.username, "UTF-8")
                + "&password=" + URLEncoder.encode(session.password, "UTF-8") + "&" + query;
        HttpURLConnection connection = AppCore.openUrlConnection(url);
        PanelConfig panel = PanelConfigLoader.cachedPanel;
        connection.setRequestProperty("User-Agent", panel != null && panel.userAgent != null ? panel.userAgent : PanelConfigLoader.defaultUserAgent);
        int code = connection.getResponseCode();
        if (code != 200) {
            connection.disconnect();
            throw new IOException("HTTP " + code);
        }
        return connection.getInputStream();
    }

    public static List<Channel> channelsOf(String categoryId) {
        if (Objects.equals(categoryId, "all")) {
            return liveStreams;
        }
        ArrayList<Channel> list = new ArrayList<>();
        for (Channel channel : liveStreams) {
            if (channel.categoryId.equals(categoryId)) {
                list.add(channel);
            }
        }
        return list;
    }

    /** "__latest__" gives the 100 most recently added, "__recent__" the ones opened last. */
    public static List<Movie> moviesOf(String categoryId) {
        List<Movie> all = vodStreams;
        ArrayList<Movie> list = new ArrayList<>();
        if (Objects.equals(categoryId, "all")) {
            return all;
        } else if (Objects.equals(categoryId, "__latest__")) {
            list.addAll(all);
            Collections.sort(list, (a, b) -> Long.compare(b.added, a.added));
            return list.size() > 100 ? list.subList(0, 100) : list;
        } else if (Objects.equals(categoryId, "__recent__")) {
            for (String id : recentIds("movie")) {
                for (Movie movie : all) {
                    if (movie.id.equals(id)) {
                        list.add(movie);
                        break;
                    }
                }
            }
        } else {
            for (Movie movie : all) {
                if (movie.categoryId.equals(categoryId)) {
                    list.add(movie);
                }
            }
        }
        return list;
    }

    public static List<Series> seriesOf(String categoryId) {
        List<Series> all = seriesStreams;
        ArrayList<Series> list = new ArrayList<>();
        if (Objects.equals(categoryId, "all")) {
            return all;
        } else if (Objects.equals(categoryId, "__latest__")) {
            list.addAll(all);
            Collections.sort(list, (a, b) -> Long.compare(b.added, a.added));
            return list.size() > 100 ? list.subList(0, 100) : list;
        } else if (Objects.equals(categoryId, "__recent__")) {
            for (String id : recentIds("series")) {
                for (Series series : all) {
                    if (series.id.equals(id)) {
                        list.add(series);
                        break;
                    }
                }
            }
        } else {
            for (Series series : all) {
                if (Objects.equals(series.categoryId, categoryId)) {
                    list.add(series);
                }
            }
        }
        return list;
    }

    public static String findCategoryName(String id, List categories) {
        for (Object item : categories) {
            if (Objects.equals(((Category) item).id, id)) {
                return ((Category) item).name;
            }
        }
        return null;
    }

    /** Lower case without accents, any run of other characters than letters and digits as one space. */
    public static String normalizeForSearch(String text) {
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return plain.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    /** The items whose name (given by nameOf) holds every normalized term. */
    public static List filterByQuery(List items, List terms, Function1 nameOf) {
        ArrayList found = new ArrayList();
        for (Object item : items) {
            String name = normalizeForSearch((String) nameOf.invoke(item));
            boolean matches = true;
            for (Object term : terms) {
                if (!name.contains((String) term)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                found.add(item);
            }
        }
        return found;
    }

    public static void addRecentMovie(String id) {
        addRecent("movie", id);
    }

    public static void addRecentSeries(String id) {
        addRecent("series", id);
    }

    // Recently opened ids per account, newest first, at most 50: pref "<kind>_recent_<user>".
    static String recentKey(String kind) {
        return AppUtil.userKey(kind + "_recent_");
    }

    static List<String> recentIds(String kind) {
        return AppUtil.loadIds(recentKey(kind));
    }

    static void addRecent(String kind, String id) {
        List<String> ids = recentIds(kind);
        ids.remove(id);
        ids.add(0, id);
        AppUtil.saveIds(recentKey(kind), ids.subList(0, Math.min(50, ids.size())));
    }
}
