/*
 * Builds a configured Playback for an activity. An HTTP source gets redirects, 10-second timeouts
 * and a user agent taken from the cached panel, the system or a fixed name. A buffer length comes
 * from the "tv.buffer" preference, the panel or a default, is clamped, and sets every buffer bound
 * of the load control. The builder is filled step by step and marked built, and the new player's
 * track selection is changed to prefer Italian and turn off track type 3.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import app.util.AppCore;

import java.util.HashMap;
import java.util.List;

import alloc.BufferAllocator;
import app.player.dispatch.Session;
import app.player.dispatch.PanelConfig;
import app.player.dispatch.StreamSourceFactory;
import app.player.dispatch.ValueSupplier;
import app.util.AppUtil;
import audio.AudioSettings;
import collect.ListUtils;
import kotlin.Pair;
import extract.FormatExtractors;
import http.HttpSourceFactory;
import m2.a_2;
import playback.dispatch.TargetProfile;
import player.BufferControl;
import player.Playback;
import player.PlayerBuilder;
import selection.PlaybackState;
import selection.PlaybackStateBuilder;
import kotlin.text.StringsKt;

public abstract class PlayerFactory {
    /**
     * Each pair holds a seconds value as text, in the form createPlayer parses from "tv.buffer",
     * and its label. The null entry matches the case where createPlayer falls back to the panel
     * value.
     */
    public static final List bufferOptions = ListUtils.toList(new Pair[]{
            new Pair(null, "Automatico (pannello)"),
            new Pair("15", "Piccolo (15 s)"),
            new Pair("30", "Medio (30 s)"),
            new Pair("60", "Grande (60 s)"),
            new Pair("90", "Molto grande (90 s)")
    });

    public static Playback createPlayer(Activity activity) {
        HttpSourceFactory dataSourceFactory = new HttpSourceFactory(1);
        dataSourceFactory.followRedirects = true;
        dataSourceFactory.connectTimeoutMs = 10000;
        dataSourceFactory.readTimeoutMs = 10000;
        PanelConfig cached = PanelConfigLoader.cachedPanel;

        // User-Agent: quello del pannello se presente, altrimenti quello di sistema.
        String ua;
        // The panel's agent is used only when a panel is cached and its userAgent is non-null.
        // Otherwise the system "http.agent" property is used, and the fixed name only when that
        // property is also missing.
        if (cached == null || (ua = (String) cached.userAgent) == null) {
            ua = System.getProperty("http.agent");
            if (ua == null) {
                ua = "Legend Player";
            }
        }
        dataSourceFactory.userAgent = ua;

        // Buffer (ms): override tv.buffer (in secondi) se impostato,
        // altrimenti valore del pannello, altrimenti 50000.
        SharedPreferences prefs = AppCore.prefs;
        // With no preferences loaded the method never returns a player: it calls a_2.b and then
        // throws a NullPointerException.
        if (prefs == null) {
            a_2.b("prefs");
            throw null;
        }
        String stored = prefs.getString("tv.buffer", null);
        // Text that is not an integer gives null and so falls back to the panel value, just like a
        // missing key. For example "45" gives 45 and then 45000 ms.
        Integer overrideSeconds = stored != null ? StringsKt.toIntOrNull(stored) : null;
        Integer overrideMs = overrideSeconds != null ? overrideSeconds * 1000 : null;
        int bufferMs;
        if (overrideMs != null) {
            bufferMs = overrideMs;
        } else {
            PanelConfig panel = PanelConfigLoader.cachedPanel;
            Integer panelMs = panel != null ? panel.bufferMs : null;
            bufferMs = panelMs != null ? panelMs : 50000;
        }
        // The clamp keeps the buffer between 5 s and 120 s, whatever the source. A stored "2"
        // (2000 ms) becomes 5000, and a panel value of 200000 becomes 120000.
        bufferMs = AppUtil.clampInt(bufferMs, 5000, 120000);

        // Maps only the standard profile id to a fixed byte target, which is passed to
        // BufferControl as its last argument.
        HashMap bufferTargets = new HashMap<>();
        bufferTargets.put(TargetProfile.standard.id, 144179200);
        // These checks relate bufferMs to the 2500 and 5000 ms thresholds passed to BufferControl
        // below. The clamp keeps bufferMs at 5000 or more, so it is never below either threshold.
        BufferControl.requireAtLeast(2500, 0, "bufferForPlaybackMs", "0");
        BufferControl.requireAtLeast(5000, 0, "bufferForPlaybackAfterRebufferMs", "0");
        BufferControl.requireAtLeast(bufferMs, 2500, "minBufferMs", "bufferForPlaybackMs");
        BufferControl.requireAtLeast(bufferMs, 5000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        BufferControl.requireAtLeast(bufferMs, bufferMs, "maxBufferMs", "minBufferMs");
        BufferAllocator allocator = new BufferAllocator();
        // The same bufferMs is passed for all four duration bounds, so one value sets both minimum
        // and maximum buffering.
        BufferControl loadControl = new BufferControl(allocator, bufferMs, bufferMs, bufferMs, bufferMs,
                2500, 2500, 5000, 5000, 33554432, false, bufferTargets);

        PlayerBuilder builder = new PlayerBuilder(activity, new Session(activity));
        StreamSourceFactory sourceFactory = new StreamSourceFactory(dataSourceFactory, new FormatExtractors());
        // Every builder change is preceded by a check that built is still false. built is set only
        // after the last change, so moving that assignment earlier would make the later checks
        // fail.
        AppUtil.checkState(!builder.built);
        builder.sourceFactorySupplier = new ValueSupplier(3, sourceFactory);
        AppUtil.checkState(!builder.built);
        builder.bufferControlSupplier = new ValueSupplier(2, loadControl);
        AppUtil.checkState(!builder.built);
        builder.wakeMode = 2;
        builder.handleNoisyAudio = true;
        AudioSettings audioSettings = new AudioSettings(3, 0, 1, 1, 0, false, true);
        AppUtil.checkState(!builder.built);
        builder.audioSettings = audioSettings;
        builder.handleAudioFocus = true;
        AppUtil.checkState(!builder.built);
        builder.skipSilence = true;
        AppUtil.checkState(!builder.built);
        builder.built = true;
        Playback player = new Playback(builder);

        // Lingua preferita italiana; tipo di traccia 3 disattivato.
        PlaybackState current = (PlaybackState) player.getTrackSelectionParameters();
        // The player's current parameters are copied into the builder, so only the language
        // preference and the track-type-3 flag differ in the parameters set back.
        PlaybackStateBuilder parametersBuilder = new PlaybackStateBuilder(current);
        parametersBuilder.setPreferredLanguages(new String[]{"it"});
        parametersBuilder.setTrackTypeDisabled(3, true);
        player.setTrackSelectionParameters(new PlaybackState(parametersBuilder));
        return player;
    }
}
