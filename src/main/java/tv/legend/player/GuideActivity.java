package tv.legend.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import app.util.AppCore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.player.dispatch.DispatchTask;
import app.player.dispatch.PanelConfig;
import app.time.DateFormatter;
import app.ui.BackgroundRunner;
import app.ui.Category;
import app.ui.Channel;
import app.ui.SidePanelLevel;
import app.ui.ChannelInfoOverlay;
import app.ui.ClickAction;
import app.ui.PayloadClickHandler;
import app.ui.DialogClickListener;
import app.ui.DialogConfirmListener;
import app.ui.DialogCancelListener;
import app.ui.FitMode;
import app.ui.GestureTouchListener;
import app.ui.GuideAction;
import app.ui.ProgrammeAction;
import app.ui.GuideMenuAction;
import app.ui.GuideActionCallable;
import app.ui.GuideCallbacks;
import app.ui.GuideClickListener;
import app.ui.GuideGestureListener;
import app.ui.GuideGridPanel;
import app.ui.GuideGridView;
import app.ui.GuideItem;
import app.ui.GuideOverlay;
import app.ui.FullscreenActionBar;
import app.ui.GuideRunnable;
import app.ui.GuideSidePanel;
import app.ui.ChannelActionsPanel;
import app.ui.GuideSurfaceCallback;
import app.ui.GuideTabBar;
import app.ui.ParentalLock;
import app.ui.ImageLoader;
import app.ui.MenuAction;
import app.ui.MenuDialogListener;
import app.ui.MenuHolder;
import app.ui.Movie;
import app.ui.MyListAction;
import app.ui.NavSection;
import app.ui.StreamCatalog;
import app.ui.TipOverlay;
import app.ui.PanelConfigLoader;
import app.ui.PanelState;
import app.ui.PeriodicTask;
import app.ui.PinConfirmListener;
import app.ui.PinDialogListener;
import app.ui.PlaybackController;
import app.ui.PlayerFactory;
import app.ui.PlayerOverlay;
import app.ui.OverlayActions;
import app.ui.Programme;
import app.ui.EpgCache;
import app.ui.SavedProgramme;
import app.ui.Series;
import app.ui.SettingsAction;
import app.ui.SwitchCallback;
import app.ui.TrackPickListener;
import app.ui.TransparencySettings;
import app.ui.UpdateInfo;
import app.ui.VideoSizeListener;
import app.ui.ViewAnimations;
import app.util.AppUtil;
import app.ui.ActivityHelper;
import player.Playback;
import tracks.TrackGroupInfo;
import tv.legend.tv.R;
import app.util.AppHelper;
import app.ui.MultiCallback;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;

/**
 * The main screen after login, built in code: the channel guide under an info header and the
 * preview video, fullscreen playback with its overlays, the side menu (sections and groups), the
 * movie and series grids, the settings panel, the PIN prompts and the reminders.
 */
public final class GuideActivity extends Activity {
    public static final int ZERO = 0;
    public static final int STATE = 0;
    public static final int INITIAL_SECTION = 0;

    public Channel currentChannel;
    public List channels = new ArrayList();
    public NavSection section = NavSection.TV;
    public PlaybackController playback;
    public boolean playerReady;
    public boolean fullscreen;
    /** The guide is shown over the fullscreen video (UP/DOWN in fullscreen). */
    public boolean guideMoved;
    public boolean headerVisible = true;
    public boolean isTv;
    public boolean isMobile;
    public float aspectRatio;
    public float density;
    public float scale;
    public int headerHeight;
    public final int accentColor = -29696;
    /** Categories of the group menu, built for the section below; null rebuilds them. */
    public List menuCategories;
    public NavSection menuCategoriesSection;
    public GuideCallbacks callbacks;

    public FrameLayout root;
    public FrameLayout overlay;
    public GuideGridView guide;
    public MenuHolder menus;
    public GuideSidePanel settings;
    public GuideGridPanel vod;
    public GuideOverlay dropdown;
    public ChannelInfoOverlay mini;
    public TipOverlay tip;
    public View spinner;
    public View scrim;
    public TextView loadingView;
    public TextView infoTitle;
    public TextView infoTimes;
    public TextView infoDescription;
    public TextView infoLeft;
    public TextView infoGroup;
    public ProgressBar infoProgress;
    public ImageView infoStar;

    public PlayerOverlay controls;
    public FullscreenActionBar panel;
    public ChannelActionsPanel actions;
    public GuideTabBar groupBar;
    public LinearLayout header;
    public LinearLayout tabs;
    public FrameLayout videoBox;
    public SurfaceView surface;
    public final GuideRunnable hideControls = new GuideRunnable(this, 0);
    public final PeriodicTask reminderCheck = new PeriodicTask(0, this);
    public GuideMenuAction listsListener;

    /** "1" means on. */
    public static boolean isPrefEnabled(String key) {
        return PanelConfigLoader.isFlagSet(key);
    }

    /** Elapsed share of the programme, 0..100. */
    public static int progressPercent(Programme programme) {
        return MainActivity.programmeProgress(programme);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AppCore.deviceMode() == null) {
            startActivity(new Intent(this, DeviceSelectActivity.class));
            finish();
            return;
        }
        // A fresh start opens a new session unless the login screen has just made one.
        if (bundle == null && !getIntent().getBooleanExtra("extra_session_ready", false)) {
            AppCore.session = null;
            StreamCatalog.resetLists();
        }
        if (!AppCore.hasStoredLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String mode = AppCore.deviceMode();
        isTv = "tv".equals(mode);
        isMobile = "mobile".equals(mode);
        setRequestedOrientation(isTv ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : "tablet".equals(mode) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Sizes are given for a 1920x1080 screen.
        scale = Math.max(metrics.widthPixels, metrics.heightPixels) / 1920f;
        density = Math.min(metrics.widthPixels, metrics.heightPixels) / 1080f;
        headerHeight = isMobile ? metrics.widthPixels * 9 / 16 : (int) (130 * density);
        buildViews();
        listsListener = new GuideMenuAction(this, 4);
        if (AppCore.session == null) {
            loadingView.setText("Connessione in corso…");
            BackgroundRunner.submit(this, new SettingsAction(17), new GuideMenuAction(this, 18));
        } else {
            initData();
        }
    }

    public final void buildViews() {
        FrameLayout top = new FrameLayout(this);
        top.setBackgroundColor(-15462128);
        root = new FrameLayout(this);
        top.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callbacks = new GuideCallbacks(this);

        videoBox = new FrameLayout(this);
        videoBox.setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(this);
        surface.getHolder().addCallback(new GuideSurfaceCallback(this));
        videoBox.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ProgressBar progress = new ProgressBar(this);
        progress.setVisibility(View.GONE);
        spinner = progress;
        videoBox.addView(progress, new FrameLayout.LayoutParams((int) (96 * scale), (int) (96 * scale), Gravity.CENTER));
        videoBox.setOnTouchListener(new GestureTouchListener(new GestureDetector(this, new GuideGestureListener(this, 0)), 0));
        videoBox.setOnClickListener(new GuideClickListener(this, 0));
        videoBox.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) v.post(this::updateVideoSize);
        });
        root.addView(videoBox, previewParams());

        header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        infoGroup = text(26, accentColor, true);
        header.addView(infoGroup);
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        infoTitle = text(44, Color.WHITE, true);
        titleRow.addView(infoTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        infoStar = new ImageView(this);
        infoStar.setImageResource(R.drawable.ic_star_border);
        titleRow.addView(infoStar, new LinearLayout.LayoutParams((int) (44 * density), (int) (44 * density)));
        header.addView(titleRow);
        LinearLayout timeRow = new LinearLayout(this);
        timeRow.setGravity(Gravity.CENTER_VERTICAL);
        infoTimes = text(28, -4936793, false);
        timeRow.addView(infoTimes);
        infoProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        infoProgress.setMax(100);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams((int) (220 * density), (int) (8 * density));
        barParams.leftMargin = barParams.rightMargin = (int) (20 * density);
        timeRow.addView(infoProgress, barParams);
        infoLeft = text(28, -4936793, false);
        timeRow.addView(infoLeft);
        header.addView(timeRow);
        infoDescription = text(28, -1514785, false);
        infoDescription.setSingleLine(false);
        infoDescription.setMaxLines(isMobile ? 2 : 3);
        header.addView(infoDescription);
        FrameLayout.LayoutParams headerParams;
        if (isMobile) {
            headerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (170 * density));
            headerParams.topMargin = headerHeight + (int) (8 * density);
        } else {
            headerParams = new FrameLayout.LayoutParams((int) (1000 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            headerParams.topMargin = (int) (48 * density);
        }
        headerParams.leftMargin = headerParams.rightMargin = (int) (32 * density);
        root.addView(header, headerParams);

        guide = new GuideGridView(this, density, !isTv, isMobile);
        guide.setListener(callbacks);
        root.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new GuideAction(this, 20).invoke();

        loadingView = text(34, -4936793, false);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setText("Caricamento canali…");
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(loadingView, loadingParams);

        vod = new GuideGridPanel(this, density, isMobile ? 3 : 6, isMobile ? 300 * density : 270 * density);
        root.addView(vod.root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (!isTv) {
            groupBar = new GuideTabBar(this, density, callbacks);
            FrameLayout.LayoutParams barLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (96 * density));
            // Right above the guide; on tablets left of the preview.
            barLayout.topMargin = headerHeight + (int) (178 * density);
            barLayout.rightMargin = isMobile ? 0 : (int) (680 * density);
            root.addView(groupBar.scrollView, barLayout);
            tabs = new LinearLayout(this);
            tabs.setBackgroundColor(-14673127);
            String[][] entries = {{"tv", "TV"}, {"movies", "Film"}, {"series", "Serie"}, {"search", "Cerca"}, {"more", "Altro"}};
            for (String[] entry : entries) {
                TextView tab = text(30, Color.WHITE, true);
                tab.setGravity(Gravity.CENTER);
                tab.setText(entry[1]);
                tab.setTag(entry[0]);
                tab.setOnClickListener(new PayloadClickHandler(this, entry[0], 0));
                tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            root.addView(tabs, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (150 * density), Gravity.BOTTOM));
        }

        mini = new ChannelInfoOverlay(this, scale);
        root.addView(mini.overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (360 * scale), Gravity.BOTTOM));
        panel = new FullscreenActionBar(this, scale);
        root.addView(panel.overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        overlay = playerOverlay().root;
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        scrim = new View(this);
        scrim.setBackgroundColor(-1728053248);
        scrim.setVisibility(View.GONE);
        top.addView(scrim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menus = new MenuHolder(this, scale, callbacks);
        top.addView(menus.panelContainer, new FrameLayout.LayoutParams((int) (504 * scale), ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(menus.railContainer, new FrameLayout.LayoutParams((int) (112 * scale), ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new GuideSidePanel(this, scale, 800 * scale);
        top.addView(settings.overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actions = new ChannelActionsPanel(this, density, (isMobile ? 620 : 680) * density);
        top.addView(actions.root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dropdown = new GuideOverlay(this, scale);
        top.addView(dropdown.root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tip = new TipOverlay(this, density, !isTv);
        top.addView(tip.container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(top);
        updateSectionTabs();
        applyPanelAlpha();
        guide.requestFocus();
    }

    public final TextView text(float size, int color, boolean bold) {
        TextView view = new TextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * density);
        view.setTextColor(color);
        if (bold) {
            view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /** The preview box: top right on TV, across the top on phones. */
    public final FrameLayout.LayoutParams previewParams() {
        if (isMobile) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (592 * density), (int) (333 * density), Gravity.TOP | Gravity.END);
        params.topMargin = (int) (36 * density);
        params.rightMargin = (int) (48 * density);
        return params;
    }

    /** Session ready: update check, panel messages, then the channel list. */
    public final void initData() {
        AppHelper.checkUpdates(this, false);
        PanelConfig config = PanelConfigLoader.cachedPanel;
        if (config != null) {
            for (String message : new String[]{config.notice, config.message}) {
                if (message != null && !message.isEmpty()) {
                    new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                            .setMessage(message).setPositiveButton("OK", null).show();
                }
            }
        }
        new GuideClickListener(this, 5).onClick(loadingView);
        root.postDelayed(new GuideRunnable(this, 2), 1500L);
    }

    public final void logout(String message) {
        stopPlayback();
        AppCore.session = null;
        StreamCatalog.resetLists();
        // An empty message reaches the login screen as no message.
        startActivity(new Intent(this, LoginActivity.class).putExtra("extra_message", message.length() == 0 ? null : message));
        finish();
    }

    // ---- channels and playback

    /** The channels of the selected group, less hidden ones and blocked groups; plays one at start. */
    public final void refreshChannelList() {
        Category category = menus.currentCategory();
        List base;
        if ("__favorites__".equals(category.id)) {
            Set favorites = AppUtil.getFavorites();
            base = new ArrayList();
            for (Object item : StreamCatalog.liveStreams) {
                if (favorites.contains(((Channel) item).id)) base.add(item);
            }
        } else {
            base = StreamCatalog.channelsOf(category.id);
        }
        Set hidden = AppCore.hiddenChannels();
        ArrayList list = new ArrayList();
        for (Object item : ParentalLock.filter(base)) {
            if (!hidden.contains(((Channel) item).id)) list.add(item);
        }
        channels = list;
        Channel focused = guide.getFocusedChannel();
        guide.setChannels(focused != null ? focused.id : currentChannel != null ? currentChannel.id : null, list);
        guide.setReminders(reminderKeys());
        if (StreamCatalog.liveStreams.isEmpty() || list.isEmpty()) {
            loadingView.setText(StreamCatalog.liveStreams.isEmpty() ? "Nessun canale disponibile" : "Nessun canale in questo gruppo");
            loadingView.setVisibility(section == NavSection.TV && !fullscreen ? View.VISIBLE : View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            loadingView.setOnClickListener(null);
            loadingView.setFocusable(false);
        }
        if (currentChannel == null && !list.isEmpty()) {
            Channel start = (Channel) list.get(0);
            List recent = AppUtil.getRecentChannels();
            if (isPrefEnabled("tv.last_on_start") && !recent.isEmpty()) {
                for (Object item : list) {
                    if (((Channel) item).id.equals(recent.get(0))) start = (Channel) item;
                }
            }
            playChannel(start);
            guide.selectChannel(start.id);
            guide.requestFocus();
            // Phones: the group tabs, once the first list is in.
            updateGroupBar();
        }
    }

    public final void refreshBrowsePane() {
        refreshChannelList();
        updateGroupBar();
    }

    public final void refreshSection() {
        if (section == NavSection.TV) {
            refreshChannelList();
        } else {
            loadVodList();
        }
    }

    public final void playChannel(Channel channel) {
        currentChannel = channel;
        AppUtil.addRecent(channel.id);
        guide.setPlayingId(channel.id);
        startPlayback();
        if (overlay.getVisibility() == View.VISIBLE) {
            showPlayerInfo();
        }
    }

    /** Plays the current channel, building the player on the first call. */
    public final void startPlayback() {
        Channel channel = currentChannel;
        if (channel == null || !playerReady || section != NavSection.TV) return;
        if (playback == null) {
            Playback player = PlayerFactory.createPlayer(this);
            player.setVideoSurfaceView(surface);
            player.listeners.add(new VideoSizeListener(this));
            playback = new PlaybackController(this, player, true, callbacks);
        }
        playback.open(0L, AppCore.liveUrl(channel));
    }

    public final void stopPlayback() {
        PlaybackController controller = playback;
        playback = null;
        if (controller != null) {
            controller.release();
        }
        spinner.setVisibility(View.GONE);
    }

    public final void switchChannel(int step) {
        List list = channels;
        if (list.isEmpty()) return;
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (currentChannel != null && ((Channel) list.get(i)).id.equals(currentChannel.id)) index = i;
        }
        Channel next = (Channel) list.get(index < 0 ? 0 : (index + step + list.size()) % list.size());
        playChannel(next);
        guide.selectChannel(next.id);
        if (fullscreen) {
            showMiniInfo(next);
        }
    }

    /** Plays a channel chosen elsewhere (search, my list, history, a reminder). */
    public final void tuneChannel(String channelId) {
        Channel found = null;
        for (Object item : StreamCatalog.liveStreams) {
            if (((Channel) item).id.equals(channelId)) found = (Channel) item;
        }
        if (found == null) {
            Toast.makeText(this, "Canale non disponibile", Toast.LENGTH_SHORT).show();
            return;
        }
        if (section != NavSection.TV) {
            switchSection(NavSection.TV);
        }
        boolean listed = false;
        for (Object item : channels) {
            if (((Channel) item).id.equals(channelId)) listed = true;
        }
        if (!listed) {
            menus.resetCategory();
            refreshChannelList();
        }
        playChannel(found);
        guide.selectChannel(channelId);
        if (!fullscreen) {
            guide.requestFocus();
        }
    }

    public final void setFullscreen(boolean enabled) {
        if (enabled && menus.state != PanelState.CLOSED) {
            menus.setState(PanelState.CLOSED);
        }
        fullscreen = enabled;
        guideMoved = false;
        headerVisible = !enabled;
        guide.animate().cancel();
        new GuideAction(this, 20).invoke();
        guide.setAlpha(1f);
        guide.setTranslationY(0f);
        guide.setVisibility(enabled || section != NavSection.TV ? View.GONE : View.VISIBLE);
        header.setVisibility(enabled ? View.GONE : View.VISIBLE);
        if (enabled) loadingView.setVisibility(View.GONE);
        if (tabs != null) {
            tabs.setVisibility(enabled ? View.GONE : View.VISIBLE);
            groupBar.scrollView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
        videoBox.setLayoutParams(enabled ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : previewParams());
        mini.hide();
        panel.hideOverlay();
        overlay.removeCallbacks(hideControls);
        overlay.setVisibility(View.GONE);
        if (enabled) {
            if (currentChannel != null) showMiniInfo(currentChannel);
        } else {
            if (currentChannel != null) guide.selectChannel(currentChannel.id);
            guide.requestFocus();
        }
    }

    /** The guide slides up over the fullscreen video. */
    public final void showGuide() {
        guideMoved = true;
        headerVisible = false;
        mini.hide();
        new GuideAction(this, 20).invoke();
        guide.setBackgroundColor(-435288040);
        if (currentChannel != null) guide.selectChannel(currentChannel.id);
        ViewAnimations.fadeSlideIn(guide, 0f, 200 * density, 250L);
        guide.requestFocus();
    }

    public final void hideGuide(boolean animate) {
        guideMoved = false;
        headerVisible = !fullscreen;
        DispatchTask done = new DispatchTask(this, new GuideAction(this, 20), 2);
        if (animate) {
            guide.animate().cancel();
            guide.animate().alpha(0f).translationY(200 * density).setDuration(200L)
                    .setInterpolator(ViewAnimations.interpolator).withEndAction(done).start();
        } else {
            done.run();
        }
    }

    /** Scales the video inside its box for the fit mode and the video's aspect ratio. */
    public final void updateVideoSize() {
        int width = videoBox.getWidth();
        int height = videoBox.getHeight();
        FitMode mode = AppHelper.savedFitMode();
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.MATCH_PARENT;
        if (mode != FitMode.FILL && aspectRatio > 0 && width > 0 && height > 0) {
            // CONTAIN fits the whole picture, COVER fills the box and crops.
            if (aspectRatio > (float) width / height == (mode == FitMode.CONTAIN)) {
                w = width;
                h = Math.round(width / aspectRatio);
            } else {
                w = Math.round(height * aspectRatio);
                h = height;
            }
        }
        surface.setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
    }

    // ---- overlays

    public final PlayerOverlay playerOverlay() {
        if (controls == null) {
            controls = (PlayerOverlay) new GuideMenuAction(this, 5).invoke();
            controls.buildControls(new OverlayActions(new GuideMenuAction(this, 0), new GuideAction(this, 24),
                    new GuideAction(this, 25), new GuideAction(this, 26), new GuideAction(this, 27),
                    (Function0) () -> {
                        // The fit button: the next fit mode, applied, and its label for the hint.
                        String label = AppHelper.nextFitMode().label;
                        updateVideoSize();
                        return label;
                    }, null));
            controls.root.setOnClickListener(new GuideClickListener(this, 1));
        }
        return controls;
    }

    /** The touch controls over the fullscreen video; they hide after 5 s. */
    public final void showControls(boolean show) {
        if (!show) {
            hideOverlay();
            return;
        }
        PlayerOverlay overlayViews = playerOverlay();
        boolean playing = playback == null || playback.player.v();
        overlayViews.playButton.setImageResource(playing ? R.drawable.ic_mate_pause : R.drawable.ic_mate_play);
        showPlayerInfo();
        refreshClock();
        ViewAnimations.fadeSlideIn(overlay, 0f, 0f, 200L);
        restartHideTimer();
    }

    public final void hideOverlay() {
        overlay.removeCallbacks(hideControls);
        hideControls.run();
    }

    public final void restartHideTimer() {
        overlay.removeCallbacks(hideControls);
        overlay.postDelayed(hideControls, 5000L);
    }

    public final void refreshClock() {
        String clock = new SimpleDateFormat(DateFormatter.current().use24Hour ? "HH:mm" : "h:mm a", Locale.ITALY).format(new Date());
        playerOverlay().timeText.setText(clock);
        mini.timeView.setText(clock);
    }

    /** Channel and programmes in the fullscreen controls. */
    public final void showPlayerInfo() {
        Channel channel = currentChannel;
        if (channel == null) return;
        PlayerOverlay overlayViews = playerOverlay();
        overlayViews.bindChannel(channel, channels.indexOf(channel) + 1, AppUtil.getFavorites().contains(channel.id));
        List programmes = EpgCache.getFresh(channel.id);
        if (programmes == null) {
            EpgCache.fetchAsync(channel, new GuideActionCallable(this, channel, 4), new GuideActionCallable(this, channel, 5));
            return;
        }
        overlayViews.bindPrograms(programmes.isEmpty() ? null : (Programme) programmes.get(0),
                programmes.size() < 2 ? null : (Programme) programmes.get(1));
    }

    /** The channel banner at the bottom, for 4 s. */
    public final void showMiniInfo(Channel channel) {
        ChannelInfoOverlay banner = mini;
        banner.numberView.setText(String.valueOf(channels.indexOf(channel) + 1));
        banner.nameView.setText(channel.name);
        ImageLoader.loadInto(channel.logo, banner.logo, 0, 160, 120);
        refreshClock();
        List programmes = EpgCache.getFresh(channel.id);
        Programme now = programmes == null || programmes.isEmpty() ? null : (Programme) programmes.get(0);
        if (programmes == null) {
            EpgCache.fetchAsync(channel, new GuideActionCallable(this, channel, 2), new GuideActionCallable(this, channel, 3));
        }
        banner.titleView.setText(now != null ? now.title : "Nessuna informazione");
        banner.startView.setText(now != null ? banner.timeFormat.format(new Date(now.start)) : "");
        banner.endView.setText(now != null ? banner.timeFormat.format(new Date(now.stop)) : "");
        banner.progressBar.setVisibility(now != null ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams fill = banner.progressFill.getLayoutParams();
        fill.width = now != null ? (int) (300 * scale * progressPercent(now) / 100) : 0;
        banner.progressFill.setLayoutParams(fill);
        banner.overlay.removeCallbacks(banner.hideRunnable);
        banner.overlay.animate().cancel();
        banner.overlay.setAlpha(1f);
        banner.overlay.setTranslationY(0f);
        banner.overlay.setVisibility(View.VISIBLE);
        banner.overlay.postDelayed(banner.hideRunnable, 4000L);
    }

    /** The fullscreen panel of actions for the current channel (OK in fullscreen on TV). */
    public final void showPanel() {
        ArrayList items = new ArrayList();
        items.add(new GuideItem("Guida TV", null, null, null, new GuideMenuAction(this, 0)));
        items.add(new GuideItem("Audio", null, null, null, new GuideMenuAction(this, 1)));
        items.add(new GuideItem("Sottotitoli", null, null, null, new GuideMenuAction(this, 2)));
        items.add(new GuideItem("Formato immagine", null, null, null, new GuideMenuAction(this, 3)));
        if (currentChannel != null) {
            items.add(new GuideItem("Preferiti", null, null, null, new GuideActionCallable(this, currentChannel, 0)));
        }
        int[] icons = {R.drawable.ic_rail_tv, R.drawable.ic_mate_play, R.drawable.ic_info, R.drawable.ic_fit_screen, R.drawable.ic_star};
        panel.buttonRow.removeAllViews();
        panel.indicators.clear();
        for (int i = 0; i < items.size(); i++) {
            ImageView icon = new ImageView(this);
            icon.setImageResource(icons[i]);
            int pad = (int) (22 * scale);
            icon.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            icon.setBackground(background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (104 * scale), (int) (104 * scale));
            params.leftMargin = params.rightMargin = (int) (16 * scale);
            panel.buttonRow.addView(icon, params);
            panel.indicators.add(icon);
        }
        panel.items = items;
        panel.selectedIndex = 0;
        ViewAnimations.fadeSlideIn(panel.overlay, 0f, 80 * scale, 200L);
        panel.moveSelection(0);
        if (currentChannel != null) showMiniInfo(currentChannel);
    }

    /** Channel actions in the side list: favourites, reminder, my list, description, hide. */
    public final void showChannelActions(Channel channel, Programme programme) {
        ArrayList entries = new ArrayList();
        boolean favorite = AppUtil.getFavorites().contains(channel.id);
        entries.add(new MenuAction(favorite ? "Rimuovi dai preferiti" : "Aggiungi ai preferiti",
                favorite ? R.drawable.ic_star : R.drawable.ic_star_border, new GuideActionCallable(this, channel, 0)));
        if (programme != null) {
            if (programme.start > System.currentTimeMillis()) {
                entries.add(new MenuAction(AppHelper.hasReminder(programme.start, channel.id) ? "Rimuovi promemoria" : "Imposta promemoria",
                        R.drawable.ic_mate_alarm, new ProgrammeAction(this, channel, programme, 0)));
            }
            boolean listed = AppUtil.isInMyList(programme.start, channel.id);
            entries.add(new MenuAction(listed ? "Già nella Mia lista" : "Aggiungi alla Mia lista",
                    R.drawable.ic_rail_mylist, new MyListAction(listed, channel, programme, this)));
            entries.add(new MenuAction("Descrizione programma", R.drawable.ic_info, new ProgrammeAction(this, programme, channel, 2)));
        }
        entries.add(new MenuAction("Nascondi canale", R.drawable.ic_mate_eye_off, new GuideActionCallable(this, channel, 1)));
        if (!AppCore.hiddenChannels().isEmpty()) {
            entries.add(new MenuAction("Mostra i canali nascosti", R.drawable.ic_mate_eye, new GuideAction(this, 19)));
        }
        ChannelActionsPanel list = actions;
        list.list.removeAllViews();
        ArrayList rows = new ArrayList();
        for (Object item : entries) {
            MenuAction entry = (MenuAction) item;
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (24 * density);
            row.setPadding(pad, 0, pad, 0);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(8 * density);
            row.setBackground(background);
            ImageView icon = new ImageView(this);
            icon.setImageResource(entry.icon);
            row.addView(icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
            TextView label = text(32, Color.WHITE, false);
            label.setText(entry.name);
            label.setPadding(pad, 0, 0, 0);
            row.addView(label);
            row.setOnClickListener(new ClickAction(rows.size(), 2, list));
            list.list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (88 * density)));
            rows.add(new Pair(entry, row));
        }
        list.rowViews = rows;
        list.selectedIndex = 0;
        list.updateHighlight();
        list.root.setVisibility(View.VISIBLE);
        ViewAnimations.fadeSlideIn(list.scroll, 200 * density, 0f, 200L);
    }

    public final void showProgrammeOptions(Channel channel, Programme programme) {
        showChannelActions(channel, programme);
    }

    /** MENU: the actions of the focused channel, or of the one playing in fullscreen. */
    public final void handleMenuAction() {
        Channel channel = fullscreen ? currentChannel : guide.getFocusedChannel();
        if (channel != null) {
            showChannelActions(channel, fullscreen ? currentProgramme(channel) : guide.getFocusedProgramme());
        }
    }

    public final Programme currentProgramme(Channel channel) {
        List programmes = EpgCache.getFresh(channel.id);
        return programmes == null || programmes.isEmpty() ? null : (Programme) programmes.get(0);
    }

    public final String formatTimeRange(Programme programme) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ITALY);
        return format.format(new Date(programme.start)) + " – " + format.format(new Date(programme.stop));
    }

    // ---- audio and subtitle tracks

    /** Type 1 lists the audio tracks, type 3 the subtitles (with "Disattivati"). */
    public final void showTrackPicker(int type) {
        PlaybackController controller = playback;
        ArrayList entries = new ArrayList();
        ArrayList<String> names = new ArrayList<>();
        if (type == 3) {
            entries.add(null);
            names.add("Disattivati");
        }
        if (controller != null) {
            for (Object item : controller.player.getCurrentTracks().groups) {
                TrackGroupInfo group = (TrackGroupInfo) item;
                if (group.mediaTrackGroup.type != type) continue;
                for (int i = 0; i < group.length; i++) {
                    entries.add(new Pair(group.mediaTrackGroup, i));
                    names.add(PlayerActivity.trackLabel(group, i, type == 1));
                }
            }
        }
        if (entries.size() == (type == 3 ? 1 : 0)) {
            Toast.makeText(this, type == 1 ? "Nessuna traccia audio" : "Nessun sottotitolo", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle(type == 1 ? "Audio" : "Sottotitoli")
                .setItems(names.toArray(new String[0]), new TrackPickListener(entries, controller.player, type))
                .show();
    }

    // ---- PIN

    public final EditText pinField() {
        EditText field = new EditText(this);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return field;
    }

    /** Asks the PIN; a wrong PIN or a cancel runs onCancel. */
    public final void askPin(String title, Function0 onOk, Function0 onCancel) {
        EditText field = pinField();
        new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle(title).setMessage("Inserisci il PIN").setView(field)
                .setPositiveButton("OK", new PinConfirmListener(field, onOk, this, onCancel))
                .setNegativeButton("Annulla", new DialogConfirmListener(onCancel, 0))
                .setOnCancelListener(new DialogCancelListener(onCancel))
                .show();
    }

    public final void askNewPin(Function0 onSaved) {
        EditText field = pinField();
        new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle("Nuovo PIN").setMessage("Almeno 4 cifre").setView(field)
                .setPositiveButton("Salva", new PinDialogListener(field, this, onSaved))
                .setNegativeButton("Annulla", null)
                .show();
    }

    // ---- reminders

    public final Set reminderKeys() {
        HashSet keys = new HashSet();
        for (SavedProgramme reminder : AppHelper.getReminders()) {
            keys.add(reminder.channelId + "@" + reminder.start);
        }
        return keys;
    }

    public final void toggleReminder(Channel channel, Programme programme) {
        if (AppHelper.hasReminder(programme.start, channel.id)) {
            AppHelper.removeReminder(programme.start, channel.id);
            Toast.makeText(this, "Promemoria rimosso", Toast.LENGTH_SHORT).show();
        } else {
            List reminders = AppHelper.getReminders();
            reminders.add(new SavedProgramme(programme.start, programme.stop, channel.id, channel.name, programme.title));
            AppHelper.saveReminders(reminders);
            Toast.makeText(this, "Ti avviso alle " + new SimpleDateFormat("HH:mm", Locale.ITALY).format(new Date(programme.start)),
                    Toast.LENGTH_SHORT).show();
        }
        guide.setReminders(reminderKeys());
    }

    /** Shows the first reminder due within a minute; it is removed once shown. */
    public final void showReminderDialog() {
        long now = System.currentTimeMillis();
        for (SavedProgramme reminder : AppHelper.getReminders()) {
            if (reminder.start > now + 60000) continue;
            AppHelper.removeReminder(reminder.start, reminder.channelId);
            guide.setReminders(reminderKeys());
            if (reminder.stop <= now) continue;
            String when = reminder.start > now
                    ? "Inizia alle " + new SimpleDateFormat("HH:mm", Locale.ITALY).format(new Date(reminder.start))
                    : "È iniziato";
            new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setTitle("Promemoria")
                    .setMessage(reminder.title + "\n" + reminder.channelName + " · " + when)
                    .setPositiveButton("Guarda", new MenuDialogListener(this, reminder, 1))
                    .setNegativeButton("Chiudi", null)
                    .show();
            return;
        }
    }

    // ---- sections and menus

    public final List categoriesOf(NavSection which) {
        return which == NavSection.MOVIES ? StreamCatalog.vodCategories
                : which == NavSection.SERIES ? StreamCatalog.seriesCategories : StreamCatalog.liveCategories;
    }

    public final void switchSection(NavSection target) {
        section = target;
        menus.section = target;
        for (Object item : menus.sectionViews) {
            kotlin.Pair entry = (kotlin.Pair) item;
            ((View) entry.getSecond()).setSelected(entry.getFirst() == target);
        }
        boolean tv = target == NavSection.TV;
        if (!tv && fullscreen) {
            setFullscreen(false);
        }
        guide.setVisibility(tv && !fullscreen ? View.VISIBLE : View.GONE);
        header.setVisibility(tv && !fullscreen ? View.VISIBLE : View.GONE);
        videoBox.setVisibility(tv ? View.VISIBLE : View.GONE);
        vod.root.setVisibility(tv ? View.GONE : View.VISIBLE);
        if (tv) {
            refreshChannelList();
            startPlayback();
        } else {
            stopPlayback();
            loadingView.setVisibility(View.GONE);
            loadVodList();
        }
        updateSectionTabs();
        updateGroupBar();
    }

    /** The movies or series of the selected group; the lists load first when missing. */
    public final void loadVodList() {
        boolean movies = section == NavSection.MOVIES;
        if (categoriesOf(section).isEmpty()) {
            vod.setData("Caricamento in corso…", "", null);
            BackgroundRunner.submit(this, new SwitchCallback(movies ? 2 : 1, false), new MultiCallback(this, section, 7));
            return;
        }
        String categoryId = menus.currentCategory().id;
        ArrayList items = new ArrayList();
        if (movies) {
            for (Movie movie : StreamCatalog.moviesOf(categoryId)) {
                items.add(new GuideItem(movie.title, movie.genre, movie.rating, movie.poster, movie));
            }
        } else {
            for (Series series : StreamCatalog.seriesOf(categoryId)) {
                items.add(new GuideItem(series.title, series.genre, series.rating, series.poster, series));
            }
        }
        vod.setData("", "Nessun contenuto in questo gruppo", items);
    }

    /** The groups of the section: in the side panel on TV, in a list dialog on phones. */
    public final void showGroupMenu() {
        if (menuCategories == null || menuCategoriesSection != section) {
            menuCategories = MenuHolder.filterCategories(section, categoriesOf(section));
            menuCategoriesSection = section;
            menus.menuList.removeAllViews();
            menus.categoryViews.clear();
            String selected = menus.currentCategory().id;
            for (Object item : menuCategories) {
                Category category = (Category) item;
                TextView row = text(32, Color.WHITE, false);
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * scale);
                row.setText(category.name);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int pad = (int) (32 * scale);
                row.setPadding(pad, 0, pad, 0);
                row.setFocusable(true);
                row.setBackground(MenuHolder.buildItemBackground(menus));
                row.setTextColor(MenuHolder.stateColors(Color.WHITE));
                row.setSelected(category.id.equals(selected));
                row.setOnClickListener(new PayloadClickHandler(menus, category, 2));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * scale));
                params.leftMargin = params.rightMargin = (int) (16 * scale);
                menus.menuList.addView(row, params);
                menus.categoryViews.add(new kotlin.Pair(category, row));
            }
        }
        if (isMobile) {
            ArrayList names = new ArrayList();
            for (Object item : menuCategories) names.add(((Category) item).name);
            new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setItems((CharSequence[]) names.toArray(new CharSequence[0]), new MenuDialogListener(this, menuCategories, 0))
                    .show();
            return;
        }
        menus.setState(PanelState.GROUPS);
    }

    /** Phones: the groups of the section as tabs under the guide. */
    public final void updateGroupBar() {
        GuideTabBar bar = groupBar;
        if (bar == null) return;
        List categories = MenuHolder.filterCategories(section, categoriesOf(section));
        bar.tabLayout.removeAllViews();
        bar.tabViews.clear();
        bar.items = categories;
        int selected = 0;
        for (int i = 0; i < categories.size(); i++) {
            Category category = (Category) categories.get(i);
            TextView tab = bar.createLabel(28, Color.WHITE);
            tab.setText(category.name);
            int pad = (int) (28 * density);
            tab.setPadding(pad, 0, pad, 0);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(40 * density);
            tab.setBackground(background);
            tab.setOnClickListener(new PayloadClickHandler(menus, category, 2));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (72 * density));
            params.rightMargin = (int) (16 * density);
            bar.tabLayout.addView(tab, params);
            bar.tabViews.add(tab);
            if (category.id.equals(menus.currentCategory().id)) selected = i;
        }
        bar.selectTab(selected);
    }

    /** Phones: the bottom tab of the section in view. */
    public final void updateSectionTabs() {
        if (tabs == null) return;
        String key = section == NavSection.MOVIES ? "movies" : section == NavSection.SERIES ? "series" : "tv";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(key.equals(tab.getTag()) ? accentColor : Color.WHITE);
        }
    }

    public final void openSearch() {
        if (menus.state != PanelState.CLOSED) menus.setState(PanelState.CLOSED);
        startActivityForResult(new Intent(this, TvSearchActivity.class), 41);
    }

    public final void openSettings() {
        if (menus.state != PanelState.CLOSED) menus.setState(PanelState.CLOSED);
        settings.levels.clear();
        settings.levels.add(new SidePanelLevel("Impostazioni", new GuideMenuAction(this, 6)));
        settings.overlay.setVisibility(View.VISIBLE);
        ViewAnimations.fadeSlideIn(settings.panel, 240 * scale, 0f, 200L);
        settings.rebuild();
    }

    /** "Trasparenza dei pannelli": the side menu and the settings panel let the picture show through. */
    public final void applyPanelAlpha() {
        int alpha = TransparencySettings.panelAlpha();
        menus.railContainer.getBackground().setAlpha(alpha);
        menus.panelContainer.getBackground().setAlpha(alpha);
        settings.panel.getBackground().setAlpha(alpha);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        // 7 my list and 8 history (TvSectionActivity), 41 search (TvSearchActivity).
        String channelId = requestCode == 41 ? data.getStringExtra("search_channel_id")
                : requestCode == 7 || requestCode == 8 ? data.getStringExtra("result_channel") : null;
        if (channelId != null) {
            tuneChannel(channelId);
        }
    }

    // ---- keys

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && handleKey(event.getKeyCode())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Keys for the open layer first: tip, popups, panels, menu, then fullscreen and the guide. */
    public final boolean handleKey(int code) {
        boolean back = code == KeyEvent.KEYCODE_BACK;
        boolean ok = code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER;
        boolean up = code == KeyEvent.KEYCODE_DPAD_UP;
        boolean down = code == KeyEvent.KEYCODE_DPAD_DOWN;
        boolean left = code == KeyEvent.KEYCODE_DPAD_LEFT;
        boolean right = code == KeyEvent.KEYCODE_DPAD_RIGHT;
        if (tip.container.getVisibility() == View.VISIBLE) {
            if (back || ok) ViewAnimations.INSTANCE.fadeOut(tip.container);
            return back || ok;
        }
        if (dropdown.root.getVisibility() == View.VISIBLE) {
            if (up || down) dropdown.moveSelection(up ? -1 : 1);
            if (ok) ((View) ((Pair) ((List) dropdown.items).get(dropdown.selectedIndex)).getSecond()).performClick();
            if (back) dropdown.hide();
            return true;
        }
        if (actions.root.getVisibility() == View.VISIBLE) {
            if (up || down) actions.moveSelection(up ? -1 : 1);
            if (ok && !((List) actions.rowViews).isEmpty()) {
                ((View) ((Pair) ((List) actions.rowViews).get(actions.selectedIndex)).getSecond()).performClick();
            }
            if (back) actions.hide();
            return true;
        }
        if (settings.overlay.getVisibility() == View.VISIBLE) {
            if (up || down) settings.moveSelection(up ? -1 : 1);
            if (ok || right) settings.activateSelected();
            if (back || left) {
                if (settings.levels.size() > 1) {
                    settings.levels.remove(settings.levels.size() - 1);
                    settings.rebuild();
                } else {
                    settings.hide();
                }
            }
            return true;
        }
        if (menus.state != PanelState.CLOSED) {
            if (back) {
                menus.setState(PanelState.CLOSED);
                return true;
            }
            if (left && menus.state == PanelState.GROUPS) {
                menus.setState(PanelState.RAIL);
                return true;
            }
            if (right) {
                menus.setState(menus.state == PanelState.RAIL ? PanelState.GROUPS : PanelState.CLOSED);
                return true;
            }
            return false;
        }
        if (fullscreen) {
            if (guideMoved) {
                if (back) hideGuide(true);
                return back;
            }
            if (panel.overlay.getVisibility() == View.VISIBLE) {
                if (left || right) panel.moveSelection(left ? -1 : 1);
                if (ok) {
                    GuideItem item = (GuideItem) panel.items.get(panel.selectedIndex);
                    panel.hideOverlay();
                    ((Function0) item.value).invoke();
                }
                if (back) panel.hideOverlay();
                return left || right || ok || back;
            }
            if (overlay.getVisibility() == View.VISIBLE && back) {
                hideOverlay();
                return true;
            }
            boolean channelUp = code == KeyEvent.KEYCODE_CHANNEL_UP;
            boolean channelDown = code == KeyEvent.KEYCODE_CHANNEL_DOWN;
            if (channelUp || channelDown || ((up || down) && isPrefEnabled("tv.updown_zap"))) {
                // Up and CH+ go to the channel above in the list, or below when inverted.
                boolean previous = up || channelUp;
                switchChannel(previous != isPrefEnabled("tv.invert_zap") ? -1 : 1);
                return true;
            }
            if (up || down) {
                showGuide();
                return true;
            }
            if (ok) {
                showPanel();
                return true;
            }
            if (back) {
                setFullscreen(false);
                return true;
            }
        }
        if (code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            new GuideAction(this, 26).invoke();
            return true;
        }
        if (code == KeyEvent.KEYCODE_MENU) {
            handleMenuAction();
            return true;
        }
        if (section != NavSection.TV) {
            if (back) {
                // As the rail's TV entry: closing the menu gives the guide its focus back.
                switchSection(NavSection.TV);
                menus.setState(PanelState.CLOSED);
                return true;
            }
            // LEFT on the first column opens the groups.
            if (left && vod.grid.hasFocus() && vod.grid.getSelectedItemPosition() % vod.columns == 0) {
                showGroupMenu();
                return true;
            }
            return false;
        }
        // An empty group gives the grid no row to move from: LEFT still opens the groups.
        if (left && channels.isEmpty()) {
            showGroupMenu();
            return true;
        }
        if (back) {
            if (isPrefEnabled("tv.confirm_exit")) {
                new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                        .setMessage("Vuoi chiudere l'app?")
                        .setPositiveButton("Sì", new DialogClickListener(this, 1))
                        .setNegativeButton("No", null)
                        .show();
            } else {
                AppUtil.closeActivityNow(this);
            }
            return true;
        }
        return false;
    }

    // ---- lifecycle

    @Override
    public void onResume() {
        super.onResume();
        if (root == null) return;
        // Taken again on every return: the classic screens take the lists listener while they run.
        StreamCatalog.listener = listsListener;
        ActivityHelper.applyWindowMode(this);
        // Reminders are checked every 20 s while the guide is in front.
        root.removeCallbacks(reminderCheck);
        root.post(reminderCheck);
        new GuideAction(this, 1).invoke();
        // An update waiting for the install permission goes on once it is granted.
        UpdateInfo pending = AppHelper.pendingUpdate;
        AlertDialog dialog = AppHelper.activeUpdateDialog;
        if (pending != null && dialog != null && dialog.isShowing() && dialog.getWindow() != null
                && AppUtil.canInstallPackages(this)) {
            AppHelper.pendingUpdate = null;
            AppHelper.startInstall(this, dialog, dialog.getWindow().getDecorView(), pending);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (root == null) return;
        root.removeCallbacks(reminderCheck);
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (StreamCatalog.listener == listsListener) {
            StreamCatalog.listener = null;
        }
        if (root != null) {
            stopPlayback();
        }
    }
}
