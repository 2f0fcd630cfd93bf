/*
 * Runs a live TV player that shows one channel from a list, either full screen or in a 220dp strip
 * above a details panel, and can move into picture-in-picture. onCreate and onNewIntent pick the
 * channel list and start index from the intent, then call playCurrentChannel. That method opens
 * the stream, fills the headers and starts an EPG fetch tagged with requestId. Keys, buttons and
 * quick-channel pills change channelIndex and replay through the same path. The fullscreen,
 * savedFullscreen, enteringPip and userPaused fields link the fullscreen, PiP and lifecycle
 * callbacks. A main-looper handler schedules the hide tasks, and onDestroy clears them.
 */
package tv.legend.player;

import app.ui.PlaybackStatusListener;

import app.ui.ActionClickHandler;
import app.ui.ViewAnimations;
import app.ui.BackgroundRunner;
import app.ui.Channel;
import app.ui.ClickAction;
import app.ui.EpgOverlayUpdater;
import app.ui.FitMode;
import app.ui.GestureTouchListener;
import app.ui.GuideGestureListener;
import app.ui.ImageLoader;
import app.ui.LivePlayerAction;
import app.ui.LivePlayerClickListener;
import app.ui.MediaMetricsHelper;
import app.ui.StreamCatalog;
import app.ui.PlaybackController;
import app.ui.PlatformCompat;
import app.ui.PlayerFactory;
import app.ui.PlayerOverlay;
import app.ui.Programme;
import app.ui.OverlayActions;
import app.ui.ScreenOverlayTask;
import app.ui.ShortEpgTask;
import app.ui.VideoLayoutListener;
import app.ui.VideoSurfaceAttacher;

import app.util.AppUtil;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import app.util.AppCore;
import android.util.Rational;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;

import collections.CollectionUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import player.Playback;

import kotlin.text.StringsKt;

import tv.legend.tv.R;

import app.util.AppHelper;

public final class LivePlayerActivity extends Activity {

    /**
     * Static, so every instance shares it; playCurrentChannel sets it to the id of the channel it
     * has just opened.
     */
    public static String currentStreamId;
    public static final String TAG = "LivePlayerActivity";

    public PlaybackController playback;
    public View videoContainer;
    public View overlayView;
    public View belowView;
    public ProgressBar buffering;
    public TextView errorText;
    public Button playPauseButton;
    public int channelIndex;
    /**
     * Grows by one on each playCurrentChannel call, so each EPG fetch carries its own number in
     * EpgOverlayUpdater.
     */
    public long requestId = 0;
    public boolean fullscreen = false;
    /**
     * Holds the fullscreen state from the moment enterPip runs, so leaving PiP can restore it
     * through setFullscreen.
     */
    public boolean savedFullscreen = false; 
    /**
     * True from the PiP request until onPictureInPictureModeChanged or onStop, so onPause does not
     * stop playback in the short gap before PiP mode begins.
     */
    public boolean enteringPip = false;
    /**
     * Set by togglePlayPause and reset by onNewIntent; while it is true, onResume does not restart
     * playback and canEnterPip returns false.
     */
    public boolean userPaused = false;
    
    /**
     * Zero means the video size is unknown, and enterPip then falls back to a 16:9 ratio.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    
    public View pipButton; 

    public List<Channel> channels = java.util.Collections.emptyList();

    public final Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * The overlay is built on the first playerOverlay() call, and onCreate makes that call before
     * it reads overlayView.
     */
    public final Lazy<PlayerOverlay> controlsLazy =
            LazyKt.lazy(new LivePlayerAction(this, 4));
    public final PlayerOverlay playerOverlay() { return controlsLazy.getValue(); }

    public final ScreenOverlayTask hideOverlayTask     = new ScreenOverlayTask(this, 0);
    public final ScreenOverlayTask hideFitLabelTask = new ScreenOverlayTask(this, 1);
    public final ScreenOverlayTask hideZapTask          = new ScreenOverlayTask(this, 2);

    /**
     * PiP is allowed only when the device supports it, the activity is alive, the user has not
     * paused, and channelIndex points at an existing channel.
     */
    public final boolean canEnterPip() {
        return AppHelper.isPipAvailable(this)
                && !isFinishing()
                && !isDestroyed()
                && !userPaused
                && CollectionUtils.getOrNull(channelIndex, channels) != null;
    }

    /**
     * bypassUserPrefs skips the canEnterPip check, for example on a direct button press, but the
     * OS-level and PiP-mode checks still apply.
     */
    public final void enterPip(boolean bypassUserPrefs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        if (!AppHelper.isPipAvailable(this) || isInPictureInPictureMode()
                || isFinishing()) return;

        if (!bypassUserPrefs && !canEnterPip()) return;

        
        // The flags are set before the request, so that onPause, which can fire during the switch,
        // already sees enteringPip as true.
        savedFullscreen = fullscreen;
        enteringPip = true;

        
        // The hide task is removed and the overlay hidden, so the controls do not appear in the
        // small PiP window.
        handler.removeCallbacks(hideOverlayTask);
        overlayView.setVisibility(View.GONE);

        try {
            // Auto-enter on Android 12+ is tied to the same conditions as manual entry.
            boolean autoPip = canEnterPip();
            PictureInPictureParams params = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A 0 width or height falls back to 16:9.
                int w = videoWidth > 0 ? videoWidth : 16;
                int h = videoHeight > 0 ? videoHeight : 9;

                // Limita il rapporto d'aspetto a 2.39:1 in entrambe le direzioni
                int maxWidth = h * 239 / 100;
                // Example: a 3840x1080 frame gives maxWidth 1080*239/100 = 2581, so w becomes
                // 2581. A tall 100x1000 frame gives maxHeight 239, so h becomes 239.
                if (w > maxWidth) w = maxWidth;
                int maxHeight = w * 239 / 100;
                if (h > maxHeight) h = maxHeight;

                // Keeps both Rational parts at least 1, even if integer division gives 0.
                if (w < 1) w = 1;
                if (h < 1) h = 1;

                PictureInPictureParams.Builder pipParams = PlatformCompat.createPipBuilder()
                        .setAspectRatio(new Rational(w, h));

                // Auto-enter and seamless resize are only set on Android 12 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    MediaMetricsHelper.enableSeamlessResize(pipParams.setAutoEnterEnabled(autoPip));
                }
                params = pipParams.build();
            }
            // If the platform refuses the request or throws, enteringPip is cleared so onPause can
            // pause again.
            if (!enterPictureInPictureMode(params)) {
                enteringPip = false;
            }
        } catch (Exception e) {
            enteringPip = false;
        }
    }

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);

        
        // The "tv" device mode hides the system bars from the start.
        if ("tv".equals(AppCore.prefs.getString("device_mode", null))) {
            AppUtil.enableImmersiveMode(this);
        }

        setContentView(R.layout.activity_live_player);

        videoContainer = findViewById(R.id.live_video_container);
        overlayView = findViewById(R.id.live_video_overlay);
        belowView = findViewById(R.id.scroll_below_video);
        buffering = findViewById(R.id.pb_live_buffering);
        errorText = findViewById(R.id.tv_live_error);
        playPauseButton = findViewById(R.id.btn_live_play_pause);

        
        // This is the same view as overlayView above: the layout's own overlay is hidden, and the
        // PlayerOverlay root added to the content root takes its place as overlayView.
        View controlsBar = findViewById(R.id.live_video_overlay);
        controlsBar.setVisibility(View.GONE);

        ViewGroup root = findViewById(android.R.id.content);
        root.addView(playerOverlay().root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayView = playerOverlay().root;

        // The player's own list is used when it has items; otherwise it falls back to all live
        // streams.
        channels = StreamCatalog.playerChannels.isEmpty()
                ? StreamCatalog.liveStreams : StreamCatalog.playerChannels;
        String startId = getIntent().getStringExtra("extra_stream_id");
        int idx = -1;
        // Linear search by id. A missing or unmatched extra_stream_id leaves idx at -1, so
        // playback starts at index 0.
        for (int i = 0; i < channels.size(); i++) if (Objects.equals(channels.get(i).id, startId)) { idx = i; break; }
        channelIndex = idx < 0 ? 0 : idx;

        
        // Each listener gets this activity and a number that selects its action.
        findViewById(R.id.btn_live_back).setOnClickListener(new LivePlayerClickListener(this, 7));
        findViewById(R.id.btn_live_fullscreen_toggle).setOnClickListener(new LivePlayerClickListener(this, 1));
        findViewById(R.id.btn_fullscreen_under_video).setOnClickListener(new LivePlayerClickListener(this, 2));
        findViewById(R.id.btn_live_prev_channel).setOnClickListener(new LivePlayerClickListener(this, 3));
        findViewById(R.id.btn_live_next_channel).setOnClickListener(new LivePlayerClickListener(this, 4));

        
        // Touches on the video go through a gesture detector. The click listener set later on the
        // same container also opens the overlay.
        GestureDetector gestureDetector = new GestureDetector(this, new GuideGestureListener(this, 2));
        videoContainer.setOnTouchListener(new GestureTouchListener(gestureDetector, 1));

        playPauseButton.setOnClickListener(new LivePlayerClickListener(this, 5));

        
        pipButton = findViewById(R.id.btn_live_pip);
        // The PiP button may be missing from the layout, so each use checks it for null.
        if (pipButton != null) {
            pipButton.setOnClickListener(new LivePlayerClickListener(this, 6));
        }
        updatePipButton();

        // The last action is null when PiP is unavailable.
        playerOverlay().buildControls(new OverlayActions(
                new LivePlayerAction(this, 2),  
                new LivePlayerAction(this, 3),  
                new LivePlayerAction(this, 5),  
                new LivePlayerAction(this, 6),  
                new LivePlayerAction(this, 7),  
                new LivePlayerAction(this, 0),  
                AppHelper.isPipAvailable(this) ? new LivePlayerAction(this, 1) : null
        ));

        videoContainer.setOnClickListener(new LivePlayerClickListener(this, 0));

        
        // The player draws to the SurfaceView, and the attacher joins its listeners so it can
        // react to player events with the surface.
        SurfaceView surface = findViewById(R.id.live_video_view);
        Playback player = PlayerFactory.createPlayer(this);
        player.setVideoSurfaceView(surface);
        VideoSurfaceAttacher attacher = new VideoSurfaceAttacher(this, player, surface);
        player.listeners.add(attacher);

        videoContainer.addOnLayoutChangeListener(new VideoLayoutListener(this, player, surface));

        
        // The icon comes from the saved "player.fit" key; an unknown or missing key shows the
        // CONTAIN icon.
        android.widget.ImageButton fitBtn = findViewById(R.id.btn_live_fit);
        if (fitBtn != null) {
            FitMode currentFit = null;
            for (FitMode mode : FitMode.values()) {
                if (mode.key.equals(AppCore.prefs.getString("player.fit", null))) {
                    currentFit = mode;
                    break;
                }
            }
            fitBtn.setImageResource((currentFit == null ? FitMode.CONTAIN : currentFit).iconRes);
            fitBtn.setOnClickListener(new ActionClickHandler(fitBtn, player, surface, this, 1));
        }


        // The controller must exist before playCurrentChannel, which calls playback.open.
        playback = new PlaybackController(this, player, true,
                new PlaybackStatusListener(1, this));

        buildQuickChannels();
        playCurrentChannel();

        // Starts in fullscreen when the intent asks for it, or when the screen is in landscape on
        // any device mode except tablet.
        boolean startFs = getIntent().getBooleanExtra("extra_start_fullscreen", false);
        if (startFs || (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !"tablet".equals(AppCore.prefs.getString("device_mode", null))))
            setFullscreen(true);
    }

    /**
     * Back leaves fullscreen only when the activity was not launched in fullscreen. In every other
     * case the default handling finishes the activity.
     */
    @Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (fullscreen && !getIntent().getBooleanExtra("extra_start_fullscreen", false)) {
                    setFullscreen(false);
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayPause();
                return true;

            case KeyEvent.KEYCODE_CHANNEL_UP:
                switchChannel(+1);
                return true;

            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                switchChannel(-1);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fewer than two channels leaves nothing to switch to.
     */
    public final void switchChannel(int direction) {
        if (channels.size() < 2) return;
        // The index wraps both ways. With 5 channels, 0 with -1 gives (-1 % 5 + 5) % 5 = 4, and 4
        // with +1 gives 0.
        channelIndex = ((channelIndex + direction) % channels.size() + channels.size()) % channels.size();
        playCurrentChannel();
        buildQuickChannels();

        
        // The zap banner is used only when the overlay root is not attached to any parent.
        if (playerOverlay().root.getParent() == null) {
            View banner = findViewById(R.id.layout_live_zap_banner);
            Channel ch = CollectionUtils.getOrNull(channelIndex, channels);
            if (banner != null && ch != null) {
                ((TextView) findViewById(R.id.tv_zap_number)).setText(String.valueOf(channelIndex + 1));
                ((TextView) findViewById(R.id.tv_zap_name)).setText(ch.name);
                ((TextView) findViewById(R.id.tv_zap_position)).setText((channelIndex + 1) + " / " + channels.size());
                banner.setVisibility(View.VISIBLE);
                // Repeated zaps restart the 2.5-second hide timer instead of stacking it.
                handler.removeCallbacks(hideZapTask);
                handler.postDelayed(hideZapTask, 2500);
            }
        }
    }

    /**
     * An out-of-range index only shows the error text, and the current stream is left as it is.
     */
    public final void playCurrentChannel() {
        Channel ch = CollectionUtils.getOrNull(channelIndex, channels);
        if (ch == null) {
            errorText.setText("Flusso non disponibile");
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        final String logoUrlVal = ch.logo;
        final String idVal = ch.id;
        String name = ch.name;
        String logoUrl = logoUrlVal;
        String id = idVal;
        errorText.setVisibility(View.GONE);

        // Aggiorna intestazioni testuali
        ((TextView) findViewById(R.id.tv_live_top_title)).setText(name);
        ((TextView) findViewById(R.id.tv_channel_name_large)).setText(name);
        // When the category id has no match, a fixed subtitle is shown.
        String categoryName = StreamCatalog.findCategoryName(ch.categoryId, StreamCatalog.liveCategories);
        ((TextView) findViewById(R.id.tv_channel_info_sub)).setText(categoryName == null ?
                "Legend • Streaming Protetto" : categoryName);

        
        ImageView largeLogoView = findViewById(R.id.iv_channel_logo_large);
        TextView largeIconView = findViewById(R.id.tv_channel_icon_large);
        // Shows the logo when a non-blank URL exists. Otherwise it shows the first two letters of
        // the name in upper case, or "HD" for names shorter than two characters.
        if (logoUrl != null && !StringsKt.isBlank(logoUrl)) {
            largeLogoView.setVisibility(View.VISIBLE);
            largeIconView.setVisibility(View.GONE);
            ImageLoader.loadInto(logoUrl, largeLogoView, 0, 120, 120);
        } else {
            largeLogoView.setVisibility(View.GONE);
            largeIconView.setVisibility(View.VISIBLE);
            largeIconView.setText(name.length() >= 2 ? name.substring(0, 2).toUpperCase(Locale.ROOT) : "HD");
        }

        // The overlay number starts at 1, and the favourite flag comes from the saved favourites
        // containing this id.
        playerOverlay().bindChannel(ch, channelIndex + 1, AppUtil.getFavorites().contains(id));

        // Live streams always open at position 0.
        playback.open(0L, AppCore.liveUrl(ch));

        currentStreamId = id;
        AppUtil.addRecent(id);
        updatePlayPauseIcon();

        // The counter goes up before the fetch starts, and reqId keeps this call's value for the
        // updater.
        requestId++;
        final long reqId = requestId;

        // Default label EPG
        ((TextView) findViewById(R.id.tv_overlay_clock)).setText("🕒 " + new java.text.SimpleDateFormat("HH:mm", Locale.ITALY).format(new Date()));
        ((TextView) findViewById(R.id.tv_overlay_epg_title)).setText("Caricamento Palinsesto EPG...");
        ((TextView) findViewById(R.id.tv_epg_now_title)).setText("Caricamento programmazione TV...");

        
        // The EPG task runs through BackgroundRunner, and the updater receives the reqId captured
        // above.
        ShortEpgTask streamTask = new ShortEpgTask(ch, 0);
        EpgOverlayUpdater updater = new EpgOverlayUpdater(reqId, this);
        BackgroundRunner.submit(this, streamTask, updater);
        showOverlay();
    }

    /**
     * Shows up to 21 pills around the current channel. Index 50 of 100 gives pills 40–60. Index 3
     * gives 0–20. Index 98 of 100 gives only 88–99, because the window is not shifted back.
     */
    public final void buildQuickChannels() {
        LinearLayout layout = findViewById(R.id.layout_quick_channels);
        if (layout == null) return;
        layout.removeAllViews();
        if (channels.isEmpty()) return;

        float d = getResources().getDisplayMetrics().density;
        int start = Math.max(0, channelIndex - 10);
        int end = Math.min(channels.size(), start + 21);

        for (int i = start; i < end; i++) {
            final int idx = i;
            Channel c = channels.get(i);

            TextView pill = new TextView(this);
            pill.setText(c.name);
            pill.setTextSize(13);
            pill.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            // Padding and margins are in dp, multiplied by the screen density.
            pill.setPadding((int)(14 * d), (int)(8 * d), (int)(14 * d), (int)(8 * d));
            pill.setFocusable(true);

            boolean active = (i == channelIndex);
            pill.setTextColor(android.graphics.Color.parseColor(active ? "#130F0E" : "#D9D4D3"));
            pill.setBackgroundResource(active ? R.drawable.bg_pill_active : R.drawable.bg_pill_inactive);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, (int)(8 * d), 0);
            pill.setLayoutParams(lp);

            // Each pill keeps its own index for its click action.
            pill.setOnClickListener(new ClickAction(idx, 1, this));
            layout.addView(pill);
        }
    }

    /**
     * Sets the layout, orientation and immersive mode to match fs, then shows the overlay.
     */
    public final void setFullscreen(boolean fs) {
        fullscreen = fs;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        if (fs) {
            // TV devices keep their orientation; other devices are forced to landscape in
            // fullscreen.
            if (!"tv".equals(AppCore.prefs.getString("device_mode", null))) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            AppUtil.enableImmersiveMode(this);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            belowView.setVisibility(View.GONE);
        } else {
            View banner = findViewById(R.id.layout_live_zap_banner);
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
            if (!"tv".equals(AppCore.prefs.getString("device_mode", null))) {
                // Leaving fullscreen sets tablets to sensor landscape and other non-TV devices to
                // portrait.
                setRequestedOrientation("tv".equals(AppCore.prefs.getString("device_mode", null)) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : "tablet".equals(AppCore.prefs.getString("device_mode", null)) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // The non-fullscreen video height is 220dp turned into pixels.
            lp.height = (int)(220 * getResources().getDisplayMetrics().density); 
            belowView.setVisibility(View.VISIBLE);
        }
        videoContainer.setLayoutParams(lp);
        showOverlay();
    }

    /**
     * Does nothing in PiP. Otherwise it refreshes the overlay clock, fades the overlay in if
     * hidden, and restarts the 3.8-second auto-hide.
     */
    public final void showOverlay() {
        if (isInPictureInPictureMode()) {
            return;
        }
        playerOverlay().timeText.setText(playerOverlay().timeFormat.format(new Date()));
        if (overlayView.getVisibility() != View.VISIBLE) {
            ViewAnimations.fadeSlideInWithDefaults(overlayView,  0, 0, 200L, 6);
        }
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 3800);
    }

    /**
     * userPaused follows isPlaying as read right after the toggle.
     */
    public final void togglePlayPause() {
        Playback mp = playback.player;
        if (mp.getPlayWhenReady()) {
            mp.setPlayWhenReady(false);
        } else {
            mp.setPlayWhenReady(true);
        }
        userPaused = !mp.isPlaying();
        updatePlayPauseIcon();
        showOverlay();
    }

    public final void updatePlayPauseIcon() {
        playPauseButton.setText(playback.player.isPlaying() ? "\u23f8" : "\u25b6");
        playerOverlay().playButton.setImageResource(playback.player.isPlaying() ? R.drawable.ic_mate_pause : R.drawable.ic_mate_play);
    }

    /**
     * Immersive mode is applied again on resume for TV mode or fullscreen. Playback restarts
     * unless the user paused.
     */
    @Override public final void onResume() {
        super.onResume();
        if ("tv".equals(AppCore.prefs.getString("device_mode", null)) || fullscreen) {
            AppUtil.enableImmersiveMode(this);
        }
        updatePipButton();
        if (playback != null && !userPaused) playback.player.setPlayWhenReady(true);
    }

    /**
     * Hidden when the device has no PiP or the activity is already in PiP.
     */
    public final void updatePipButton() {
        if (pipButton != null) {
            boolean canShow = AppHelper.isPipAvailable(this) && !isInPictureInPictureMode();
            pipButton.setVisibility(canShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps playing while in PiP or while a PiP request is under way.
     */
    @Override public final void onPause() {
        super.onPause();
        if (!isInPictureInPictureMode() && !enteringPip) {
            playback.player.setPlayWhenReady(false);
        }
    }

    /**
     * Playback is always paused on stop, even in PiP, and any pending PiP flag is cleared.
     */
    @Override public final void onStop() {
        super.onStop();
        enteringPip = false;
        if (playback != null) playback.player.setPlayWhenReady(false);
    }

    /**
     * Moves into PiP on its own when the user leaves the app by the home button or a similar
     * action, as long as canEnterPip allows it.
     */
    @Override public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (canEnterPip() && !isInPictureInPictureMode())
            enterPip(false);
    }

    /**
     * Entering PiP hides the overlay and the details panel and stretches the video. Leaving PiP
     * restores the fullscreen state saved in enterPip.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPip, newConfig);
        enteringPip = false;

        if (isInPip) {
            
            handler.removeCallbacks(hideOverlayTask);
            overlayView.setVisibility(View.GONE);
            belowView.setVisibility(View.GONE);
            android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
            lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(lp);
        } else {
            
            setFullscreen(savedFullscreen);
            updatePipButton();
        }
    }

    /**
     * Pending hide tasks are removed before the player is released, so none of them runs on a
     * destroyed activity.
     */
    @Override public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (playback != null) playback.release();
    }

    /**
     * Reads start and stop as epoch milliseconds and returns a string such as "20:00 - 21:30" in
     * the device time zone.
     */
    public static String formatTimeRange(Programme p) {
        java.text.DateFormat f = new java.text.SimpleDateFormat("HH:mm", Locale.ITALY);
        return f.format(new Date(p.start)) + " - " + f.format(new Date(p.stop));
    }

    /**
     * setIntent makes later getIntent() reads, such as the fullscreen check in onKeyDown, see the
     * new extras.
     */
    @Override public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        
        // The list is chosen again, since the catalogue may have changed since onCreate.
        channels = StreamCatalog.playerChannels.isEmpty()
                ? StreamCatalog.liveStreams : StreamCatalog.playerChannels;

        String startId = intent.getStringExtra("extra_stream_id");
        int idx = -1;
        for (int i = 0; i < channels.size(); i++) {
            if (Objects.equals(channels.get(i).id, startId)) { idx = i; break; }
        }
        channelIndex = idx < 0 ? 0 : idx;

        
        // A new request always plays, even if the user had paused before.
        userPaused = false;

        playCurrentChannel();
        buildQuickChannels();
    }
}
