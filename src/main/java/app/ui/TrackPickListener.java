package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import kotlin.Pair;
import player.Playback;
import selection.PlaybackState;
import selection.PlaybackStateBuilder;
import tracks.TrackGroupArray;
import tracks.TrackSelectionOverride;
import tv.legend.player.GuideActivity;

/** Listener per la selezione da un elenco di tracce. Una voce null disattiva il tipo
 *  di traccia; altrimenti il tipo viene riattivato e si aggiunge l'override per la
 *  traccia scelta. */
public final class TrackPickListener implements DialogInterface.OnClickListener {
    public final ArrayList tracks;
    public final Playback playback;
    public final int trackType;

    public TrackPickListener(ArrayList arrayList, Playback playback, int i) {
        this.tracks = arrayList;
        this.playback = playback;
        this.trackType = i;
    }

    /**
     * which indexes the tracks list directly, so that list must be in the same order as the dialog
     * items.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int n = GuideActivity.ZERO;
        Pair entry = (Pair) this.tracks.get(which);
        Playback playback = this.playback;
        PlaybackState state = (PlaybackState) playback.getTrackSelectionParameters();
        // The new state is built from the current one, so other settings are kept. The state is
        // then replaced as a whole.
        PlaybackStateBuilder builder = new PlaybackStateBuilder(state);
        int i = this.trackType;
        if (entry == null) {
            builder.setTrackTypeDisabled(i, true);
        } else {
            builder.setTrackTypeDisabled(i, false);
            builder.addOverride(new TrackSelectionOverride((TrackGroupArray) entry.getFirst(), ((Number) entry.getSecond()).intValue()));
        }
        playback.setTrackSelectionParameters(new PlaybackState(builder));
    }
}
