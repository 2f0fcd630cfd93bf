/*
 * Runs full-screen video playback for either one series episode or a single stream URL, and draws
 * its own control overlay for remote and touch input. onCreate binds the views, rearranges the
 * centre controls on non-TV devices, builds the player and its PlaybackController, and then calls
 * playEpisode or startPlayback depending on the intent extras. dispatchKeyEvent and onKeyDown turn
 * key presses into overlay visibility, focus moves, track-dialog openings and a seek that builds
 * up in seekPositionMs and reaches the player only in commitSeek. Watch progress goes to
 * SharedPreferences under "pos_" and "dur_" keys on pause, on Back, on an episode change and at
 * the end of playback. The static episodes, seriesId and seriesTitle fields must be filled before
 * the activity is started with an episode index.
 */
package tv.legend.player;

import app.player.dispatch.Session;
import app.player.dispatch.TrackSelectListener;

import app.ui.CallbackClickListener;
import app.ui.PayloadClickHandler;
import app.ui.DialogDismissListener;
import app.ui.Episode;
import app.ui.ImageLoader;
import app.ui.NextEpisodeOverlay;
import app.ui.PlaybackController;
import app.ui.SubtitleOptionAction;
import app.ui.PlayerControlClickListener;
import app.ui.PlayerFactory;
import app.ui.NextEpisodeAction;
import app.ui.AudioTrackAction;
import app.ui.PlayerListener;
import app.ui.PlayerSeekListener;
import app.ui.PlayerTask;
import app.ui.PlayerTickRunnable;
import app.ui.Portal;
import app.ui.MediaUtils;
import app.ui.SettingsAction;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import app.util.AppCore;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.PlaybackStatusListener;

import app.util.AppUtil;

import selection.PlaybackState;
import selection.PlaybackStateBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Triple;

import collections.CollectionUtils2;
import kotlin.collections.EmptyList;
import kotlin.collections.IndexedValue;

import tracks.Format;
import tracks.TrackGroupInfo;
import tracks.TrackGroups;
import tracks.TrackSelectionOverride;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

import player.Playback;

import app.util.AppHelper;

import com.google.common.collect.ImmutableList;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import tv.legend.tv.R;

/**
 * The view fields and playback are assigned in onCreate, and nearly every read goes through a null
 * check that throws an uninitialized-property exception. Calling a helper before onCreate has
 * bound them therefore fails at once instead of quietly doing nothing; saveProgress, onDestroy and
 * onPause are the exceptions and return or skip instead.
 */
public final class PlayerActivity extends Activity {
    /**
     * Android key codes 19 to 22 are the D-pad directions; dispatchKeyEvent uses this set to
     * decide when to pull focus back to the play/pause button.
     */
    public static final Set DPAD_KEY_CODES = AppHelper.setOf(new Integer[]{19, 20, 21, 22});
    /**
     * Static, so it outlives any one activity; playEpisode indexes it and casts each entry to
     * Episode. While it is empty every index is out of range, and playEpisode returns without
     * starting anything.
     */
    public static List episodes = EmptyList.INSTANCE;
    /**
     * Joined after "series_last_" to form the preference key that records the last episode played
     * in this series.
     */
    public static String seriesId = "";
    /**
     * Used as the on-screen title when an episode title is empty and as the first part of the
     * episode subtitle line.
     */
    public static String seriesTitle = "";

    /**
     * Wraps the player built in onCreate; every seek, track change and progress read goes through
     * its player field.
     */
    public PlaybackController playback;
    public FrameLayout container;
    public SurfaceView surface;
    public View overlay;
    public ProgressBar bufferingProgress;
    public TextView errorText;
    public TextView subtitlesText;
    public TextView titleText;
    public TextView subtitleText;
    public ImageButton playPauseButton;
    public ImageButton rewindButton;
    public ImageButton forwardButton;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public View episodeNavLayout;
    /**
     * Set true only by showOverlay and false only by hideOverlay; dispatchKeyEvent and onKeyDown
     * pick between focus navigation and direct seeking from it.
     */
    public boolean overlayVisible;
    /**
     * True while a key-driven seek is building up; updateProgress returns early while it is set,
     * so the bar keeps the pending target instead of jumping back to the player position.
     */
    public boolean seeking;
    /**
     * Target of the seek in progress, in milliseconds; it starts from the player position on the
     * first step and is sent to the player only by commitSeek.
     */
    public long seekPositionMs;
    /**
     * Last non-zero step direction, +1 or -1; a repeat with direction 0 reuses it, and commitSeek
     * resets it to 0.
     */
    public int seekDirection;
    /**
     * The key whose release commits the current seek; a release of any other key leaves the seek
     * open.
     */
    public int lastSeekKeyCode;
    /**
     * Set when an OK press opened the overlay, so the matching key-up is swallowed and does not
     * reach the view that has just taken focus.
     */
    public boolean keyConsumed;
    /**
     * Set by onPlaybackEnded; while it is true and the next-episode panel is visible,
     * dispatchKeyEvent sends keys only to that panel, and Back in onKeyDown clears it.
     */
    public boolean autoAdvancePending;
    /**
     * Bound to the main looper so posted tasks can touch views; onDestroy removes everything still
     * queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * An empty key turns saveProgress into a no-op; episodes use "ep_" plus the episode id, and
     * single streams use the intent's progress-key extra.
     */
    public String progressKey = "";
    /**
     * Stays -1 for a single stream; playEpisode saves the previous item's progress only when this
     * is not negative.
     */
    public int episodeIndex = -1;
    /**
     * Reposted by scheduleAutoHide with a 4.5 s delay and removed while seeking, so the overlay's
     * timeout restarts with each interaction.
     */
    public final PlayerTask hideOverlayTask = new PlayerTask(this, 1);
    /**
     * Removed from the handler when Back cancels the pending switch to the next episode.
     */
    public final PlayerTask autoAdvanceTask = new PlayerTask(this, 2);
    public final PlayerTickRunnable progressTask = new PlayerTickRunnable(this, 0);
    public final PlayerTickRunnable periodicSaveTask = new PlayerTickRunnable(this, 1);

    // Inizializzazione lazy dell'overlay di passaggio all'episodio successivo
    public final Lazy nextEpisodeOverlay = LazyKt.lazy(new NextEpisodeAction(this, 0));
    public final PlayerTask hideFitLabelTask = new PlayerTask(this, 3);

    /**
     * Clears and refills both lists of the track dialog from one snapshot of the player's current
     * tracks. Audio rows come from groups of type 1 and subtitle rows from groups of type 3, with
     * one row per track rather than per group. Each row gets a checkmark from the group's
     * trackSelected flags and an action object that also receives both containers.
     */
    public static final void populateTrackLists(LinearLayout audioContainer, LinearLayout subtitleContainer, PlayerActivity activity) {
        Integer textTrackType = 3;
        audioContainer.removeAllViews();
        subtitleContainer.removeAllViews();

        PlaybackController playback = activity.playback;
        if (playback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playback");
            throw null;
        }

        // Both sections read this same snapshot, so the rows match the state of the player at the
        // moment the dialog opened.
        TrackGroups trackGroups = playback.player.getCurrentTracks();
        ImmutableList immutableList = trackGroups.groups;

        // --- SEZIONE AUDIO ---
        ArrayList arrayList = new ArrayList();
        // Walks the groups with an index and keeps the type 1 groups together with their position;
        // the negative check catches the index wrapping past Integer.MAX_VALUE.
        Iterator it = immutableList.iterator();
        int index = 0;
        while (it.hasNext()) {
            int i2 = index + 1;
            if (index < 0) {
                CollectionUtils2.throwIndexOverflow();
                throw null;
            }
            IndexedValue indexValue = new IndexedValue(index, it.next());

            if (((TrackGroupInfo) indexValue.getValue()).mediaTrackGroup.type == 1) {
                arrayList.add(indexValue);
            }
            index = i2;
        }

        // With no audio groups, a single placeholder row is shown already selected, so the audio
        // list is never empty.
        if (arrayList.isEmpty()) {
            audioContainer.addView(activity.createOptionView("Traccia Audio Principale (Stereo / Originale)", true, new SettingsAction(25)));
        }

        int audioCount = arrayList.size();
        // For example, two audio groups holding 2 and 1 tracks give three rows, each checked only
        // if its own trackSelected entry is true.
        for (int k = 0; k < audioCount; k++) {
            TrackGroupInfo tracks = (TrackGroupInfo) ((IndexedValue) arrayList.get(k)).getValue();
            final int count = tracks.length;
            for (int i4 = 0; i4 < count; i4++) {
                 boolean z3 = tracks.trackSelected[i4];
                 String label = trackLabel(tracks, i4, true);
                 audioContainer.addView(activity.createOptionView(label, z3, new AudioTrackAction(activity, tracks, i4, audioContainer, subtitleContainer)));
            }
        }

        // --- SEZIONE SOTTOTITOLI ---
        ArrayList arrayList3 = new ArrayList();
        // Second pass over the same snapshot, keeping the type 3 groups in their original order.
        int groupCount = immutableList.size();
        for (int k = 0; k < groupCount; k++) {
            Object next6 = immutableList.get(k);
            if (((TrackGroupInfo) next6).mediaTrackGroup.type == 3) {
                arrayList3.add(next6);
            }
        }

        PlaybackController playback3 = activity.playback;
        if (playback3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playback");
            throw null;
        }

        // "Disattivati" è selezionato se i sottotitoli sono disabilitati o nessuna traccia è attiva
        boolean isFirst = true;
        // Trace: if text tracks are not disabled but no subtitle track reports trackSelected, the
        // search finds nothing and the off row stays checked; the first selected track found
        // clears the flag and ends both loops at once.
        if (!playback3.player.getTrackSelectionParameters().disabledTrackTypes.contains(textTrackType) && !arrayList3.isEmpty()) {
            search:
            for (int k = 0; k < arrayList3.size(); k++) {
                TrackGroupInfo group = (TrackGroupInfo) arrayList3.get(k);
                for (int t = 0; t < group.length; t++) {
                    if (group.trackSelected[t]) {
                        isFirst = false;
                        break search;
                    }
                }
            }
        }
        // The off row is always the first subtitle row, ahead of the info line and the track rows.
        subtitleContainer.addView(activity.createOptionView("Disattivati (Nessun sottotitolo)", isFirst, new SubtitleOptionAction(activity, audioContainer, subtitleContainer)));

        // Only an info line is added when there are no subtitle groups, so the dialog still
        // explains why the list holds nothing but the off row.
        if (arrayList3.isEmpty()) {
            TextView textView = new TextView(activity);
            textView.setText("ℹ Nessun sottotitolo aggiuntivo presente in questo flusso video.");
            textView.setTextColor(Color.parseColor("#ABA3A1"));
            textView.setPadding(8, 12, 8, 12);
            subtitleContainer.addView(textView);
        }

        int subtitleCount = arrayList3.size();
        for (int k = 0; k < subtitleCount; k++) {
            TrackGroupInfo trackGroup21 = (TrackGroupInfo) arrayList3.get(k);
            for (int i7 = 0; i7 < trackGroup21.length; i7++) {
                // Each subtitle row gets its own SubtitleOptionAction, which is passed to
                // TrackSelectListener together with the group and the track index.
                SubtitleOptionAction onSelected = new SubtitleOptionAction(audioContainer, subtitleContainer, activity);
                PlaybackController playback2 = activity.playback;
                if (playback2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playback");
                    throw null;
                }
                // A row is checked only when text tracks are enabled and the track is selected, so
                // after subtitles are turned off no track row shows a checkmark even if the player
                // still flags one.
                boolean isSubSelected = !playback2.player.getTrackSelectionParameters().disabledTrackTypes.contains(textTrackType)
                        && trackGroup21.trackSelected[i7];
                subtitleContainer.addView(activity.createOptionView(trackLabel(trackGroup21, i7, false), isSubSelected,
                    new TrackSelectListener(activity, trackGroup21, i7, onSelected)));
            }
        }
    }

    /**
     * Builds a row label as language, then codec, then channel layout, joined by " • ". For
     * example, language "eng" with mime "audio/ac3" and 6 channels in audio mode gives "Inglese •
     * AC3 • 5.1", and "ita" with "application/x-subrip" in subtitle mode gives "Italiano • SRT".
     */
    public static String trackLabel(TrackGroupInfo group, int trackIndex, boolean isAudio) {
        Format format = group.mediaTrackGroup.formats[trackIndex];

        // Traduzione automatica delle lingue in Italiano
        String rawLang = format.language;
        String langCode = null;

        if (rawLang != null) {
            // Lower-casing and keeping at most three characters lets "ENG" and "english" both
            // match the "eng" case below.
            langCode = StringsKt.take(rawLang.toLowerCase(Locale.ROOT), 3);
        }

        String localizedAudio;
        if (langCode != null) {
            switch (langCode) {
                // An empty or "und" code yields no language name, which sends the label down the
                // fallback chain further on.
                case "":
                case "und":
                    localizedAudio = null;
                    break;
                case "ita":
                case "it":
                    localizedAudio = "Italiano";
                    break;
                case "eng":
                case "en":
                    localizedAudio = "Inglese";
                    break;
                case "fra":
                case "fre":
                case "fr":
                    localizedAudio = "Francese";
                    break;
                case "spa":
                case "es":
                    localizedAudio = "Spagnolo";
                    break;
                case "deu":
                case "ger":
                case "de":
                    localizedAudio = "Tedesco";
                    break;
                case "jpn":
                case "ja":
                    localizedAudio = "Giapponese";
                    break;
                case "rus":
                case "ru":
                    localizedAudio = "Russo";
                    break;
                case "por":
                case "pt":
                    localizedAudio = "Portoghese";
                    break;
                case "chi":
                case "zho":
                case "zh":
                    localizedAudio = "Cinese";
                    break;
                case "ara":
                case "ar":
                    localizedAudio = "Arabo";
                    break;
                case "pol":
                case "pl":
                    localizedAudio = "Polacco";
                    break;
                case "dut":
                case "nld":
                case "nl":
                    localizedAudio = "Olandese";
                    break;
                case "tur":
                case "tr":
                    localizedAudio = "Turco";
                    break;
                case "ron":
                case "rum":
                case "ro":
                    localizedAudio = "Rumeno";
                    break;
                default:
                    // Nome della lingua di sistema, con iniziale maiuscola
                    String espName = new Locale(rawLang).getDisplayLanguage();
                    if (espName.length() > 0) {
                        String first = String.valueOf(espName.charAt(0));
                        String upper = first.toUpperCase(Locale.ROOT);
                        espName = upper + espName.substring(1);
                    }
                    localizedAudio = espName;
                    break;
            }
        } else {
            localizedAudio = null;
        }

        String languageName = localizedAudio;
        // Fallback order: translated language name, then the format's own label, then a generic
        // word chosen by isAudio.
        if (languageName == null) {
            languageName = format.label;
            if (languageName == null) {
                languageName = isAudio ? "Traccia Audio" : "Sottotitolo";
            }
        }

        // Identificazione del codec dal MimeType
        String codec = null;
        if (format.sampleMimeType != null) {
            // The null guard is needed because a switch on a null String throws; a mime type not
            // listed leaves codec null, and then the codec part is left out of the label.
            switch (format.sampleMimeType) {
                case "audio/eac3-joc":
                case "audio/eac3":
                    codec = "E-AC3";
                    break;
                case "audio/ac3":
                    codec = "AC3";
                    break;
                case "audio/opus":
                    codec = "Opus";
                    break;
                case "audio/vnd.dts":
                case "audio/vnd.dts.hd":
                    codec = "DTS";
                    break;
                case "audio/mp4a-latm":
                    codec = "AAC";
                    break;
                case "application/x-subrip":
                    codec = "SRT";
                    break;
                case "text/x-ssa":
                    codec = "ASS";
                    break;
                case "application/pgs":
                    codec = "PGS";
                    break;
                case "application/dvbsubs":
                    codec = "DVB";
                    break;
                case "text/vtt":
                    codec = "VTT";
                    break;
            }
        }

        // Elaborazione del canale audio (es. 5.1, Stereo)
        String channels = "";
        // Only audio labels carry channels: 6 or more show as 5.1, any count from 1 to 5 shows as
        // Stereo, and 0 adds nothing.
        if (isAudio && format.channelCount > 0) {
            channels = format.channelCount >= 6 ? " • 5.1" : " • Stereo";
        }

        return languageName + (codec != null ? " • " + codec : "") + channels;
    }

    /**
     * Does nothing unless a seek is open. The seek state is cleared before seekTo so
     * updateProgress resumes at once, and auto-hide is scheduled again because seekStep had
     * removed it.
     */
    public final void commitSeek() {
        if (!seeking) return;
        seeking = false;
        seekDirection = 0;
        lastSeekKeyCode = 0;
        PlaybackController playback = this.playback;
        if (playback != null) {
            playback.player.seekTo(seekPositionMs);
            scheduleAutoHide();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playback");
            throw null;
        }
    }

    /**
     * Returns the player duration, or 0 when the player reports the sentinel or a value that is
     * not positive; callers read 0 as unknown and then skip clamping and bar updates.
     */
    public final long getDurationMs() {
        PlaybackController playback = this.playback;
        Long duration = null;
        if (playback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playback");
            throw null;
        }
        long duration2 = playback.player.getDuration();
        Long duration3 = duration2;
        if (duration2 != -9223372036854775807L && duration2 > 0L) {
            duration = duration3;
        }
        return duration != null ? duration.longValue() : 0L;
    }

    /**
     * Posting through the container runs the task on a later turn of the main loop instead of
     * inside the caller.
     */
    public final void postApplyFitMode() {
        View view = this.container;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
        view.post(new PlayerTask(this, 4));
    }

    /**
     * Focus moves to the container so D-pad keys keep arriving; dispatchKeyEvent treats focus on
     * the container as focus on no control.
     */
    public final void hideOverlay() {
        this.overlayVisible = false;
        View view = this.overlay;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlay");
            throw null;
        }
        view.setVisibility(View.GONE);
        View view2 = this.container;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
        view2.requestFocus();
    }

    /**
     * Intercettore globale per i tasti fisici/remoti.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Con l'overlay di passaggio automatico visibile, i tasti agiscono solo su di esso
        if (this.autoAdvancePending && ((NextEpisodeOverlay) this.nextEpisodeOverlay.getValue()).container.getVisibility() == View.VISIBLE) {
            // Only the first key-down of a press is acted on; repeats and key-ups fall through to
            // the return true below and are swallowed as well.
            if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0) {
                NextEpisodeOverlay container = (NextEpisodeOverlay) this.nextEpisodeOverlay.getValue();
                int key = keyEvent.getKeyCode();
                View cBtn = container.cancelButton;

                switch (key) {
                    // Left focuses play-now and right focuses cancel, matching the panel's two
                    // buttons.
                    case 21:
                        container.playNowButton.requestFocus();
                        break;
                    case 22:
                        cBtn.requestFocus();
                        break;
                    case 23:
                    case 66:
                    case 160:
                        // Conferma il pulsante che ha il focus
                        boolean z = !cBtn.isFocused();
                        container.hide(z);
                        break;
                    case 4:
                        container.hide(false);
                        break;
                }
            }
            return true;
        }

        int keyCode = keyEvent.getKeyCode();
        // OK here means 23 (D-pad centre) or 66 (Enter); 160 (numpad Enter) is accepted only by
        // the panel branch above.
        boolean isOkKey = keyCode == 23 || keyCode == 66;

        // Rilascio dei tasti: chiude lo scorrimento in corso o consuma il tasto OK già gestito
        if (keyEvent.getAction() == 1) {
            // Releasing the key that drives the seek commits it; the seek jumps only once, on
            // key-up, however long the key was held.
            if (this.seeking && keyCode == this.lastSeekKeyCode) {
                commitSeek();
                return true;
            }
            if (this.keyConsumed && isOkKey) {
                this.keyConsumed = false;
                return true;
            }
        }

        if (keyEvent.getAction() == 0) {
            int repeatCount = keyEvent.getRepeatCount();

            // Tasti multimediali di avanzamento / riavvolgimento
            if (keyCode == 90 || keyCode == 87) {
                this.lastSeekKeyCode = keyCode;
                seekStep(1, repeatCount, false);
                return true;
            }

            if (keyCode == 89 || keyCode == 88) {
                this.lastSeekKeyCode = keyCode;
                seekStep(-1, repeatCount, false);
                return true;
            }

            // This check must come before the overlayVisible test: the first step shows the
            // overlay, so without it the repeats of a held right key would be taken as focus moves
            // instead of further steps.
            if (this.seeking && keyCode == this.lastSeekKeyCode) {
                int direction = this.seekDirection;
                seekStep(direction != 0 ? direction : 1, repeatCount, false);
                return true;
            }

            if (this.overlayVisible) {
                View currentFocus = this.getCurrentFocus();
                ImageButton fwd = this.forwardButton;

                if (fwd == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnForward");
                    throw null;
                }

                // OK on the forward or rewind button behaves like a media key, and because the OK
                // code becomes lastSeekKeyCode, holding OK keeps stepping and releasing it
                // commits.
                if (Intrinsics.areEqual(currentFocus, fwd) && isOkKey) {
                    lastSeekKeyCode = keyCode;
                    seekStep(1, repeatCount, false);
                    return true;
                }

                ImageButton rw = this.rewindButton;
                if (rw == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnRewind");
                    throw null;
                }

                if (Intrinsics.areEqual(currentFocus, rw) && isOkKey) {
                    lastSeekKeyCode = keyCode;
                    seekStep(-1, repeatCount, false);
                    return true;
                }

                // Riporta il focus sul pulsante riproduci/pausa se non è su un controllo
                if (DPAD_KEY_CODES.contains(keyCode) || isOkKey) {
                    boolean resetFocus = true;
                    if (currentFocus != null) {
                        View overlayView = this.overlay;
                        if (overlayView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("overlay");
                            throw null;
                        }
                        if (!currentFocus.equals(overlayView)) {
                            FrameLayout contFrame = this.container;
                            if (contFrame == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("container");
                                throw null;
                            }
                            if (!currentFocus.equals(contFrame)) {
                                SurfaceView surfaceView = this.surface;
                                if (surfaceView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("surface");
                                    throw null;
                                }
                                if (!currentFocus.equals(surfaceView)) {
                                    resetFocus = false;
                                }
                            }
                        }
                    }
                    if (resetFocus) {
                        ImageButton ppBtn = this.playPauseButton;
                        if (ppBtn == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnPlayPause");
                            throw null;
                        }
                        ppBtn.requestFocus();
                    }
                    this.scheduleAutoHide();
                }
            } else {
                // Con i comandi nascosti, Destra/Sinistra scorrono direttamente nel video
                if (keyCode == 22) {
                    this.lastSeekKeyCode = keyCode;
                    this.seekStep(1, repeatCount, true);
                    return true;
                }

                if (keyCode == 21) {
                    this.lastSeekKeyCode = keyCode;
                    this.seekStep(-1, repeatCount, true);
                    return true;
                }

                // Altrimenti, il tasto OK fa comparire i comandi
                if (isOkKey) {
                    this.keyConsumed = true;
                    this.showOverlay(true);
                    return true;
                }
            }
        }

        // Keys not handled above, Back and up/down among them, go through the normal dispatch and
        // reach onKeyDown when no view takes them.
        return super.dispatchKeyEvent(keyEvent);
    }

    // Avvia la riproduzione reale mostrando avvisi di ripresa se necessario
    public final void startPlayback(long startMs, String playUrl) {
        // A positive start position means a resume, and the toast shows where playback restarts.
        if (startMs > 0L) {
            Toast.makeText(this, "▶ Ripresa da " + AppHelper.formatTime(startMs), Toast.LENGTH_SHORT).show();
        }

        PlaybackController playbackController = this.playback;

        if (playbackController != null) {
            playbackController.open(startMs, playUrl);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playback");
            throw null;
        }
    }

    /**
     * Lists are built before show, so the dialog opens already filled; both buttons dismiss it,
     * with different arguments given to DialogDismissListener.
     */
    public final void showTrackDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.requestWindowFeature(1); // Rimuove il titolo di sistema della finestra Dialog
        dialog.setContentView(R.layout.dialog_player_tracks);

        // Finestra trasparente per lasciare visibili gli arrotondamenti del layout
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The two containers are handed to populateTrackLists and then to each row action, which
        // can rebuild them without reopening the dialog.
        LinearLayout audioContainer = (LinearLayout) dialog.findViewById(R.id.layout_audio_track_list);
        LinearLayout subtitleContainer = (LinearLayout) dialog.findViewById(R.id.layout_subtitle_track_list);

        populateTrackLists(audioContainer, subtitleContainer, this);

        dialog.findViewById(R.id.btn_dialog_close).setOnClickListener(new DialogDismissListener(dialog, 1));
        dialog.findViewById(R.id.btn_dialog_done).setOnClickListener(new DialogDismissListener(dialog, 0));

        dialog.show();
    }

    /**
     * Builds one dialog row: a selected row gets a checkmark prefix, dark text and the active
     * pill, and any other row gets a blank prefix, light text and the inactive pill.
     */
    public final TextView createOptionView(String str, boolean z, Function0 action) {
        TextView itemView = new TextView(this);
        String prefixPrefix = z ? "✓  " : "    ";
        itemView.setText(prefixPrefix.concat(str));
        itemView.setTextSize(15.0F);
        itemView.setTextColor(Color.parseColor(z ? "#130F0E" : "#EBE8E7"));
        itemView.setBackgroundResource(z ? R.drawable.bg_pill_active : R.drawable.bg_pill_inactive);

        // Padding is 12 dp converted to pixels; at density 2.0 that is 24 px top and bottom, 48 px
        // left and right and a 12 px gap below each row.
        int paddingPx = (int) (12 * itemView.getResources().getDisplayMetrics().density);
        itemView.setPadding(paddingPx * 2, paddingPx, paddingPx * 2, paddingPx);
        itemView.setFocusable(true);
        itemView.setClickable(true);

        LinearLayout.LayoutParams lcParams = new LinearLayout.LayoutParams(-1, -2);
        lcParams.bottomMargin = paddingPx / 2;
        itemView.setLayoutParams(lcParams);

        // The click goes through CallbackClickListener, which receives the action to run.
        itemView.setOnClickListener(new CallbackClickListener(action, 2));
        return itemView;
    }

    /**
     * Removing before posting keeps at most one pending hide, so each call restarts the 4.5 s wait
     * instead of adding a second timer.
     */
    public final void scheduleAutoHide() {
        Handler hTask = this.handler;
        hTask.removeCallbacks(this.hideOverlayTask);
        hTask.postDelayed(this.hideOverlayTask, 4500L);
    }

    // Salva su SharedPreferences posizione e durata del contenuto in riproduzione
    public final void saveProgress(boolean saveProgress) {
        // Returns here rather than throwing when playback is missing, so saving is harmless before
        // onCreate has built the player.
        if (this.progressKey.length() == 0 || this.playback == null) return;
        long length1 = this.getDurationMs();

        // Without a known duration nothing is stored, so a live stream or an unprepared player
        // never writes a zero-length entry.
        if (length1 <= 0L) return;

        long position;
        // A true argument stores the full duration as the position, marking the item as watched to
        // the end; false stores the real current position.
        if (!saveProgress) {
            PlaybackController xh = this.playback;
            if (xh != null) {
                position = xh.player.getCurrentPosition();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playback");
                throw null;
            }
        } else {
            position = length1;
        }

        String progKey = this.progressKey;
        SharedPreferences sPrefs2 = AppCore.prefs;
        if (sPrefs2 != null) {
            String posKey = "pos_" + progKey;
            String durKey = "dur_" + progKey;
            // Example: 12 minutes into a 45-minute item under key "ep_X", a false call writes
            // pos_ep_X = 720000 and dur_ep_X = 2700000.
            sPrefs2.edit().putLong(posKey, position).putLong(durKey, length1).apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
    }

    /**
     * Seeks at once by a signed offset, with no pending seek state, then refreshes the bar and
     * shows the overlay without moving focus.
     */
    public final void seekBy(long milliSeconds) {
        long duration = getDurationMs();

        PlaybackController pbCtrl1 = this.playback;
        if (pbCtrl1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playback");
            throw null;
        }

        long current = pbCtrl1.player.getCurrentPosition();
        long newPos = current + milliSeconds;

        if (newPos < 0L) {
            newPos = 0L;
        }

        // Un secondo prima della fine come limite massimo
        if (duration > 0L) {
            // Example: duration 60000, position 55000 and offset +10000 give 65000, clamped to
            // 59000; an item shorter than 1 s is clamped to 0.
            long maxValidPos = duration - 1000L;
            long seekMaxBoundary = maxValidPos >= 0L ? maxValidPos : 0L;

            newPos = newPos > seekMaxBoundary ? seekMaxBoundary : newPos;
        }

        PlaybackController pbCtrl2 = this.playback;
        if (pbCtrl2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playback");
            throw null;
        }

        pbCtrl2.player.seekTo(newPos);

        this.updateProgress();
        this.showOverlay(false);
    }

    /**
     * Attiva la traccia indicata del gruppo e riabilita il tipo di traccia.
     */
    public final void selectTrack(int trackType, TrackGroupInfo group, int trackIndex) {
        PlaybackController pbCtrl = this.playback;
        if (pbCtrl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playback");
            throw null;
        }
        Playback player = pbCtrl.player;
        PlaybackState playbackState = (PlaybackState) player.getTrackSelectionParameters();

        // The builder starts from the current parameters, so every other setting and override
        // carries over and only the type flag and this override change.
        PlaybackStateBuilder psb = new PlaybackStateBuilder(playbackState);
        psb.setTrackTypeDisabled(trackType, false);
        psb.addOverride(new TrackSelectionOverride(group.mediaTrackGroup, trackIndex));

        player.setTrackSelectionParameters(new PlaybackState(psb));
    }

    /**
     * Makes the overlay visible and restarts auto-hide. Focus is left alone only when showControls
     * is false, the overlay was already showing and focus is on a real control; in every other
     * case a PlayerTask is posted on the play/pause button.
     */
    public final void showOverlay(boolean showControls) {
        boolean wasVisible = this.overlayVisible;
        this.overlayVisible = true;
        View overlayVue = this.overlay;
        if (overlayVue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlay");
            throw null;
        }
        overlayVue.setVisibility(View.VISIBLE);
        View currentFocus = this.getCurrentFocus();

        // Se i comandi erano già visibili e il focus è su un controllo, lo lascia dov'è
        if (!showControls && wasVisible && currentFocus != null) {
            View overlayVue2 = this.overlay;
            if (overlayVue2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlay");
                throw null;
            }
            if (!currentFocus.equals(overlayVue2)) {
                FrameLayout containerView = this.container;
                if (containerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("container");
                    throw null;
                }
                if (!currentFocus.equals(containerView)) {
                    SurfaceView surfaceView = this.surface;
                    if (surfaceView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("surface");
                        throw null;
                    }
                    if (!currentFocus.equals(surfaceView)) {
                        scheduleAutoHide();
                        return;
                    }
                }
            }
        }

        View playPauseBtn = this.playPauseButton;
        if (playPauseBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlayPause");
            throw null;
        }
        // Posting through the button lets the task run after the visibility change above has been
        // applied.
        playPauseBtn.post(new PlayerTask(this, 0));
        scheduleAutoHide();
    }

    /**
     * Moves the pending seek target one step without touching the player. The first call copies
     * the player position into seekPositionMs and sets seeking; later calls build on that target
     * until commitSeek sends it.
     */
    public final void seekStep(int direction, int repeatCount, boolean showControls) {
        long duration = getDurationMs();
        if (!this.seeking) {
            PlaybackController playbackController = this.playback;
            if (playbackController != null) {
                this.seekPositionMs = playbackController.player.getCurrentPosition();
                this.seeking = true;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playback");
                throw null;
            }
        }

        // A zero direction keeps the previous one, so a continuing repeat goes on the same way.
        if (direction != 0) {
            this.seekDirection = direction;
        }

        // Passo crescente con la pressione prolungata del tasto
        int stepMs = repeatCount <= 0
                ? 15000
                : (repeatCount <= 15
                        ? 5000
                        : (repeatCount <= 40 ? 10000 : 20000));

        // Example: from 100000 ms a first right press (repeat 0) gives 115000, and three repeats
        // at 5 s each give 130000; past 15 repeats steps are 10 s, and past 40 they are 20 s.
        long newPos = this.seekPositionMs + this.seekDirection * stepMs;
        if (newPos < 0L) {
            newPos = 0L;
        }
        this.seekPositionMs = newPos;

        // Clamping and the bar range are refreshed only when the duration is known, using the same
        // end bound as seekBy: one second before the end, never below 0.
        if (duration > 0L) {
            long maxDuration = duration - 1000L;
            long maxDur = maxDuration >= 0L ? maxDuration : 0L;
            this.seekPositionMs = newPos > maxDur ? maxDur : newPos;

            SeekBar sBar1 = this.seekBar;
            if (sBar1 != null) {
                sBar1.setMax((int) duration);

                TextView tvTotal1 = this.totalTimeText;
                if (tvTotal1 != null) {
                    tvTotal1.setText(AppHelper.formatTime(duration));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTotal");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            }
        }

        SeekBar sBar2 = this.seekBar;
        if (sBar2 != null) {
            // The bar and the current-time text show the pending target, not the player position,
            // until the seek is committed.
            sBar2.setProgress((int) this.seekPositionMs);

            TextView currentTimeView1 = this.currentTimeText;
            if (currentTimeView1 != null) {
                currentTimeView1.setText(AppHelper.formatTime(this.seekPositionMs));

                ProgressBar pb1 = this.bufferingProgress;
                if (pb1 != null) {
                    // The buffering spinner is hidden while scrubbing, since the player has not
                    // been moved yet.
                    pb1.setVisibility(View.GONE);
                    this.showOverlay(showControls);

                    // Durante lo scorrimento l'overlay non si nasconde da solo
                    this.handler.removeCallbacks(this.hideOverlayTask);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pbBuffering");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvCurrent");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
    }

    // Avvia l'episodio indicato della serie corrente
    public final void playEpisode(int episodeIndex, long startMs) {
        try {
            // An index outside the episode list returns silently, leaving the current playback as
            // it is.
            if (episodeIndex < 0 || episodeIndex >= episodes.size()) {
                return;
            }

            int previousIndex = this.episodeIndex;

            // Saving must happen before progressKey is replaced, while the key and the player
            // position still belong to the previous episode.
            if (previousIndex >= 0 && this.progressKey.length() > 0) {
                saveProgress(false);
            }

            this.episodeIndex = episodeIndex;
            Episode ep = (Episode) episodes.get(episodeIndex);

            // Together with the "pos_" and "dur_" prefixes this gives keys such as "pos_ep_"
            // followed by the episode id.
            this.progressKey = "ep_" + ep.id;

            String lastKey = MediaUtils.join("series_last_", seriesId);
            String epId = ep.id;
            SharedPreferences prefs = AppCore.prefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // Records this episode id as the last one played for the series.
            MediaUtils.saveString(prefs, lastKey, epId);

            TextView tvTitolo = this.titleText;
            if (tvTitolo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                throw null;
            }

            String rawEpTitle = ep.title;
            String titleText;
            // An empty episode title falls back to the series title.
            if (rawEpTitle.length() == 0) {
                titleText = seriesTitle;
            } else {
                titleText = rawEpTitle;
            }
            tvTitolo.setText(titleText);
            TextView tvSub = this.subtitleText;
            if (tvSub == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                throw null;
            }

            // Example: series "Show", season 2, episode 5 gives "Show • Stagione 2 • Episodio 5".
            tvSub.setText(seriesTitle + " • Stagione " + ep.season + " • Episodio " + ep.number);
            View epNav = this.episodeNavLayout;

            if (epNav != null) {
                epNav.setVisibility(View.VISIBLE);
            }

            View prevBtn = this.findViewById(R.id.btn_player_prev_episode);
            if (prevBtn != null) {
                // Previous is shown only after the first episode, and next is hidden on the last;
                // with 10 episodes and index 9, next is gone.
                prevBtn.setVisibility(episodeIndex > 0 ? View.VISIBLE : View.GONE);
            }

            View nextBtn = this.findViewById(R.id.btn_player_next_episode);
            if (nextBtn != null) {
                nextBtn.setVisibility(episodeIndex + 1 >= episodes.size() ? View.GONE : View.VISIBLE);
            }

            Session d = AppCore.session;

            // The address has the form portal URL, "/series/", the encoded username, the encoded
            // password, then the episode id and extension; only the username and password go
            // through UTF-8 URL encoding.
            String epAddress = ((Portal) d.portal).url + "/series/" + URLEncoder.encode((String) d.username, "UTF-8") + "/"
                    + URLEncoder.encode((String) d.password, "UTF-8") + "/" + ep.id + "." + ep.extension;

            this.startPlayback(startMs, epAddress);
        } catch (Throwable thrown) {
            // URLEncoder.encode with a charset name declares a checked exception; sneakyThrow
            // rethrows whatever was caught, unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called by the player callbacks when a movie or an episode ends. The position is saved as the
     * duration (watched); with a next episode and the guide's setting "tv.autoplay_next" on, the
     * next-episode panel counts down and then plays it.
     */
    public final void onPlaybackEnded() {
        saveProgress(true);
        // With no series, no following episode or autoplay turned off, the controls come back with
        // focus instead of the next-episode panel.
        if (episodeIndex < 0 || episodeIndex + 1 >= episodes.size() || !GuideActivity.isPrefEnabled("tv.autoplay_next")) {
            showOverlay(true);
            return;
        }
        Episode next = (Episode) episodes.get(episodeIndex + 1);
        // The flag is set before the panel is shown, so the next key event is already routed to
        // the panel.
        this.autoAdvancePending = true;
        hideOverlay();
        ((NextEpisodeOverlay) this.nextEpisodeOverlay.getValue()).show(next.title.length() == 0 ? seriesTitle : next.title, 10);
    }

    /**
     * Order matters here: preferences and immersive mode first, then the content view, then the
     * view lookups, then the player, and only then playback, because startPlayback and playEpisode
     * throw if playback is unset.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        SharedPreferences sharedPreferences = AppCore.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // "tv" asks for orientation 0 (landscape), "tablet" for 6 (sensor landscape) and anything
        // else for 1 (portrait); the check below then sets 6 for every mode other than "tv", so
        // only two outcomes remain.
        setRequestedOrientation(Intrinsics.areEqual(sharedPreferences.getString("device_mode", null), "tv") ? 0 : (Intrinsics.areEqual(sharedPreferences.getString("device_mode", null), "tablet") ? 6 : 1));

        SharedPreferences sharedPreferences2 = AppCore.prefs;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        if (!Intrinsics.areEqual(sharedPreferences2.getString("device_mode", null), "tv")) {
            setRequestedOrientation(6);
        }

        int initialValue = LegendApp.initialValue;
        // Immersive mode is turned on again in onResume, so it comes back after the activity
        // returns to the foreground.
        AppUtil.enableImmersiveMode(this);
        setContentView(R.layout.activity_player);

        this.container = (FrameLayout) findViewById(R.id.video_surface_container);
        this.surface = (SurfaceView) findViewById(R.id.player_surface_view);
        this.overlay = findViewById(R.id.layout_player_overlay);
        this.bufferingProgress = (ProgressBar) findViewById(R.id.pb_player_buffering);
        this.errorText = (TextView) findViewById(R.id.tv_player_error);
        this.subtitlesText = (TextView) findViewById(R.id.tv_player_subtitles);
        this.titleText = (TextView) findViewById(R.id.tv_player_title);
        this.subtitleText = (TextView) findViewById(R.id.tv_player_subtitle);
        this.playPauseButton = (ImageButton) findViewById(R.id.btn_player_play_pause);
        this.rewindButton = (ImageButton) findViewById(R.id.btn_player_rewind);
        this.forwardButton = (ImageButton) findViewById(R.id.btn_player_forward);
        this.seekBar = (SeekBar) findViewById(R.id.sb_player_progress);
        this.currentTimeText = (TextView) findViewById(R.id.tv_player_current_time);
        this.totalTimeText = (TextView) findViewById(R.id.tv_player_total_time);
        this.episodeNavLayout = findViewById(R.id.layout_player_episode_nav);

        // Logica dinamica Mobile / Tablet per spostare la barra di controllo al centro
        SharedPreferences sharedPreferences3 = AppCore.prefs;
        if (sharedPreferences3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // On phones and tablets, rewind, play/pause and forward are moved into a new horizontal
        // row centred over the video between the top and bottom bars.
        if (!Intrinsics.areEqual(sharedPreferences3.getString("device_mode", null), "tv")) {
            // Dimensioni in dp convertite in pixel
            float f = getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(this);

            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(16);

            ImageButton imgBtn = this.rewindButton;
            if (imgBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnRewind");
                throw null;
            }
            // Each Triple holds a button, its square size in dp and its padding in dp.
            Triple rewindPad = new Triple(imgBtn, 64, 16);

            ImageButton imgBtn2 = this.playPauseButton;
            if (imgBtn2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPlayPause");
                throw null;
            }
            Triple playPausePad = new Triple(imgBtn2, 88, 22);

            ImageButton imgBtn3 = this.forwardButton;
            if (imgBtn3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnForward");
                throw null;
            }

            List<Triple> rl = (List<Triple>) CollectionUtils2.listOf(new Triple[]{rewindPad, playPausePad, new Triple(imgBtn3, 64, 16)});

            for (Triple btnPad : rl) {
                ImageButton btn = (ImageButton) btnPad.getFirst();
                int size = ((Number) btnPad.getSecond()).intValue();
                int pad = ((Number) btnPad.getThird()).intValue();

                // Rimuoviamo la vista dal contenitore originario
                ViewParent parent = btn.getParent();
                // A view can have only one parent, so each button is detached from its old
                // container before being added to the new row; without this, addView throws.
                ViewGroup vg = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (vg != null) vg.removeView(btn);

                int padPx = (int) (pad * f);
                btn.setPadding(padPx, padPx, padPx, padPx);

                // At density 2.0 play/pause becomes 176 px with 44 px padding and the other two
                // 128 px with 32 px padding; every button except rewind gets an 80 px left margin.
                int sizePx = (int) (size * f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizePx, sizePx);

                ImageButton rewindBtn = this.rewindButton;
                if (rewindBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnRewind");
                    throw null;
                }
                int margin = btn == rewindBtn ? 0 : 40;
                params.leftMargin = (int) (margin * f);
                layout.addView(btn, params);
            }

            SharedPreferences sharedPreferences4 = AppCore.prefs;
            if (sharedPreferences4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }

            boolean hidePoster;

            // The poster is hidden when device_mode is missing or is "mobile"; a tablet keeps it.
            if (sharedPreferences4.getString("device_mode", null) != null) {
                SharedPreferences sharedPreferences5 = AppCore.prefs;
                if (sharedPreferences5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                hidePoster = Intrinsics.areEqual(sharedPreferences5.getString("device_mode", null), "mobile");
            } else {
                hidePoster = true;
            }

            if (hidePoster) {
                View ivPoster = this.findViewById(R.id.iv_player_poster);
                if (ivPoster != null) {
                    ivPoster.setVisibility(View.GONE);
                    // The tag is checked when the poster from the intent is loaded, so the hidden
                    // poster is not turned visible again.
                    ivPoster.setTag("phone"); // Etichetta che impedisce di mostrare il poster su telefono
                }
            }

            View containerBar = this.findViewById(R.id.layout_player_bottom_bar);

            if (containerBar != null) {
                containerBar.setPadding(containerBar.getPaddingLeft(), (int) (24 * f), containerBar.getPaddingRight(), containerBar.getPaddingBottom());
            }

            FrameLayout frame = new FrameLayout(this);

            // Gravity 17 centres the row in the frame; rule 3 (below) and rule 2 (above) place the
            // frame between the top and bottom bars.
            FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(-2, -2, 17);
            frame.addView(layout, centerParams);

            View overlayLayout = this.overlay;
            if (overlayLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlay");
                throw null;
            }
            RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(-1, -1);
            overlayParams.addRule(3, R.id.player_top_bar);
            overlayParams.addRule(2, R.id.layout_player_bottom_bar);

            ((ViewGroup) overlayLayout).addView(frame, overlayParams);

            LinearLayout innerBtns = (LinearLayout) this.findViewById(R.id.layout_player_center_controls);

            if (innerBtns != null) {
                // Azzeriamo il margine iniziale del primo elemento dei controlli centrali
                View firstBtn = innerBtns.getChildAt(0);
                if (firstBtn != null) {
                    ViewGroup.LayoutParams p2 = firstBtn.getLayoutParams();

                    ViewGroup.MarginLayoutParams lp = p2 instanceof ViewGroup.MarginLayoutParams
                            ? (ViewGroup.MarginLayoutParams) p2 : null;

                    if (lp != null) {
                        lp.setMarginStart(0);
                        lp.leftMargin = 0;
                        firstBtn.setLayoutParams(lp);
                    }
                }
            }
        }

        // Caricamento del poster passato nell'Intent
        String poster = getIntent().getStringExtra("extra_poster");
        // A blank poster string is treated like a missing one.
        if (poster != null) {
            if (StringsKt.isBlank(poster)) {
                poster = null;
            }
            if (poster != null) {
                ImageView coverImage = (ImageView) this.findViewById(R.id.iv_player_poster);
                if (coverImage != null && !Intrinsics.areEqual(coverImage.getTag(), "phone")) {
                    coverImage.setVisibility(View.VISIBLE);
                    // The poster is loaded at 156 by 234 into the poster view.
                    ImageLoader.loadInto(poster, coverImage, 0, 156, 234);
                }
            }
        }

        // Each control gets a PlayerControlClickListener with its own index; the actions
        // themselves are in that class.
        findViewById(R.id.btn_player_back).setOnClickListener(new PlayerControlClickListener(this, 0));

        ImageButton playPauseBtn = this.playPauseButton;
        if (playPauseBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlayPause");
            throw null;
        }
        playPauseBtn.setOnClickListener(new PlayerControlClickListener(this, 1));

        ImageButton rewindBtnPlayer = this.rewindButton;
        if (rewindBtnPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnRewind");
            throw null;
        }
        rewindBtnPlayer.setOnClickListener(new PlayerControlClickListener(this, 2));

        ImageButton forwardBtnPlayer = this.forwardButton;
        if (forwardBtnPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnForward");
            throw null;
        }
        forwardBtnPlayer.setOnClickListener(new PlayerControlClickListener(this, 3));

        findViewById(R.id.btn_player_tracks_center).setOnClickListener(new PlayerControlClickListener(this, 4));

        ImageButton fitBtnPlayer = (ImageButton) findViewById(R.id.btn_player_fit);
        // The fit button opens with the icon of the saved fit mode.
        fitBtnPlayer.setImageResource(AppHelper.savedFitMode().iconRes);
        fitBtnPlayer.setOnClickListener(new PayloadClickHandler(fitBtnPlayer, this, 6));

        View prevEpBtnPlayer = this.findViewById(R.id.btn_player_prev_episode);
        if (prevEpBtnPlayer != null) {
            prevEpBtnPlayer.setOnClickListener(new PlayerControlClickListener(this, 5));
        }

        View nextEpBtnPlayer = this.findViewById(R.id.btn_player_next_episode);
        if (nextEpBtnPlayer != null) {
            nextEpBtnPlayer.setOnClickListener(new PlayerControlClickListener(this, 6));
        }

        FrameLayout container = this.container;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
        container.setOnClickListener(new PlayerControlClickListener(this, 7));

        SeekBar seekSeekBarPlayer = this.seekBar;
        if (seekSeekBarPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        seekSeekBarPlayer.setOnSeekBarChangeListener(new PlayerSeekListener(this));

        // The surface is attached before the controller wraps the player, and PlayerListener is
        // added after the controller exists.
        Playback arn = PlayerFactory.createPlayer(this);

        SurfaceView sv = this.surface;
        if (sv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("surface");
            throw null;
        }
        arn.setVideoSurfaceView(sv);

        PlaybackStatusListener fl = new PlaybackStatusListener(2, this);

        this.playback = new PlaybackController(this, arn, false, fl);

        arn.listeners.add(new PlayerListener(this));

        long startMs = getIntent().getLongExtra("extra_start_ms", 0L);
        int episodeIdx = getIntent().getIntExtra("extra_episode_index", -1);
        // Assigned before playEpisode, which then sees this value as the previous index;
        // progressKey is still empty at that point, so no save happens.
        this.episodeIndex = episodeIdx;

        if (episodeIdx >= 0) {
            playEpisode(episodeIdx, startMs);
        } else {
            String streamUrl = getIntent().getStringExtra("extra_stream_url");

            // A missing or empty URL shows the error and returns before the final showOverlay
            // call.
            if (streamUrl == null || streamUrl.length() == 0) {
                TextView errTv = this.errorText;
                if (errTv == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvError");
                    throw null;
                }
                errTv.setText("URL del flusso non valido o non disponibile.");
                errTv = this.errorText;
                if (errTv == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvError");
                    throw null;
                }
                errTv.setVisibility(View.VISIBLE);
                return;
            }

            // A missing progress key becomes "", which turns off saving for this stream.
            String pKey = getIntent().getStringExtra("extra_progress_key");
            if (pKey == null) {
                pKey = "";
            }
            progressKey = pKey;

            TextView aV = this.titleText;
            if (aV != null) {
                String str2 = getIntent().getStringExtra("extra_title");
                aV.setText(str2 != null ? str2 : "");
                aV = this.subtitleText;
                if (aV != null) {
                    String str3 = getIntent().getStringExtra("extra_subtitle");
                    aV.setText(str3 == null ? "Legend TV Mate" : str3);

                    View navView = this.episodeNavLayout;
                    if (navView != null) {
                        navView.setVisibility(View.GONE);
                    }
                    startPlayback(startMs, streamUrl);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                throw null;
            }
        }
        // Shows the controls at start with focus set, for both the episode path and the stream
        // path.
        showOverlay(true);
    }

    /**
     * All queued handler tasks are dropped, including the auto-advance and tick tasks; the
     * controller is released only if onCreate got as far as creating it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);

        PlaybackController controller = this.playback;
        if (controller != null) {
            controller.release();
        }
    }

    /**
     * Back resolves one layer at a time: a pending auto-advance is cancelled, then an open seek is
     * committed, then the overlay is hidden, and only then progress is saved and the activity
     * finishes.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            // This branch runs only when the panel is not visible, since with the panel visible
            // dispatchKeyEvent takes Back first.
            if (this.autoAdvancePending) {
                this.autoAdvancePending = false;
                this.handler.removeCallbacks(this.autoAdvanceTask);
                showOverlay(true);
                Toast.makeText(this, "Passaggio automatico annullato", 0).show();
                return true;
            }
            if (this.seeking) {
                commitSeek();
                return true;
            }
            if (this.overlayVisible) {
                this.hideOverlay();
                return true;
            }
            saveProgress(false);
            finish();
            return true;
        }
        // Keys 175 (captions), 222 (audio track) and 82 (menu) open the track dialog; 85
        // (play/pause) toggles playback and shows the overlay without moving focus.
        if (i != 175 && i != 222 && i != 82) {
            if (i != 85) {
                // Up and down while hidden only reveal the overlay; while it is shown they restart
                // the timer and go on to super so focus can move.
                if (i == 19 || i == 20) {
                    if (!this.overlayVisible) {
                        showOverlay(true);
                        return true;
                    }
                    scheduleAutoHide();
                }
                return super.onKeyDown(i, keyEvent);
            }
            togglePlayPause();
            showOverlay(false);
            return true;
        }
        showTrackDialog();
        return true;
    }

    /**
     * Progress is saved first, while the player still holds the real position; then both tick
     * tasks are stopped and playback is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();

        saveProgress(false);

        Handler hdlr = this.handler;
        hdlr.removeCallbacks(this.progressTask);
        hdlr.removeCallbacks(this.periodicSaveTask);

        PlaybackController ctrl = this.playback;
        if (ctrl != null) {
            ctrl.player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        // The progress task runs on the next loop. The periodic save runs first after 10 s. onPause
        // removes both, so repeated resumes do not stack copies.
        super.onResume();
        int initialValue = LegendApp.initialValue;
        AppUtil.enableImmersiveMode(this);

        Handler hdlr = this.handler;
        hdlr.post(this.progressTask);
        hdlr.postDelayed(this.periodicSaveTask, 10000L);
    }

    /**
     * Flips playWhenReady and then updates the icon to match.
     */
    public final void togglePlayPause() {
        PlaybackController playbackController = this.playback;
        if (playbackController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playback");
            throw null;
        }
        Playback player = playbackController.player;
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        } else {
            player.setPlayWhenReady(true);
        }
        updatePlayPauseIcon();
    }

    /**
     * The icon follows playWhenReady, not the actual playing state, so while buffering with
     * playWhenReady true it shows pause.
     */
    public final void updatePlayPauseIcon() {
        ImageView imgBtn = this.playPauseButton;
        if (imgBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlayPause");
            throw null;
        }

        PlaybackController pbCtrl1 = this.playback;
        if (pbCtrl1 != null) {
            int imageRes = pbCtrl1.player.getPlayWhenReady() ? R.drawable.ic_mate_pause : R.drawable.ic_mate_play;
            imgBtn.setImageResource(imageRes);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("playback");
        throw null;
    }

    /**
     * Called from seekBy and the tick tasks. It does nothing while a seek is open; the bar range
     * and position are updated only for a known duration, while the current-time text is always
     * refreshed.
     */
    public final void updateProgress() {
        if (this.seeking) {
            return;
        }

        long duration = this.getDurationMs();
        PlaybackController pb2 = this.playback;

        if (pb2 != null) {
            long position = pb2.player.getCurrentPosition();

            if (duration > 0L) {
                SeekBar sBar1 = this.seekBar;
                if (sBar1 != null) {
                    sBar1.setMax((int) duration);
                    SeekBar sBar2 = this.seekBar;
                    if (sBar2 != null) {
                        sBar2.setProgress((int) position);

                        TextView tvTotal2 = this.totalTimeText;
                        if (tvTotal2 != null) {
                            tvTotal2.setText(AppHelper.formatTime(duration));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTotal");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                    throw null;
                }
            }

            TextView tvCurr1 = this.currentTimeText;
            if (tvCurr1 != null) {
                tvCurr1.setText(AppHelper.formatTime(position));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvCurrent");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playback");
            throw null;
        }
    }

    // Rilancia un'eccezione controllata senza dichiararla
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked exception passes
        // without a throws clause; the method never returns, and its RuntimeException return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
