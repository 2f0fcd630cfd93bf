package player;

import android.content.Context;

import app.player.dispatch.Session;
import com.google.common.base.Supplier;

/**
 * Stand-in for the media engine's player builder (ExoPlayer.Builder): the settings PlayerFactory
 * makes before the player is built.
 */
public final class PlayerBuilder {
    public final Context context;
    public final Session renderers;
    public boolean built;
    public Supplier sourceFactorySupplier;
    public Supplier bufferControlSupplier;
    public int wakeMode;
    public boolean handleNoisyAudio;
    public audio.AudioSettings audioSettings;
    public boolean handleAudioFocus;
    public boolean skipSilence;

    public PlayerBuilder(Context context, Session renderers) {
        this.context = context;
        this.renderers = renderers;
    }
}
