/*
 * Refreshes the player's audio and subtitle track lists when invoked. The constructor that takes
 * the activity first builds kind 0. Kind 0 builds a new playback state from the current one with
 * h(3, true) applied, hands it to the player through m, and then rebuilds the lists. The
 * constructor that takes the panels first builds kind 1, which only rebuilds the lists.
 */
package app.ui;

import android.widget.LinearLayout;

import tv.legend.player.PlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubtitleOptionAction implements Function0 {

    /**
     * Any kind other than 0 takes the list-only branch.
     */
    public final int kind;
    public final LinearLayout audioPanel;
    public final LinearLayout subtitlePanel;
    public final PlayerActivity activity;

    public SubtitleOptionAction(PlayerActivity activity, LinearLayout leftPanel, LinearLayout rightPanel) {
        this.kind = 0;
        this.activity = activity;
        this.audioPanel = leftPanel;
        this.subtitlePanel = rightPanel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlayerActivity playerActivity = this.activity;
                PlaybackController playbackController = playerActivity.playback;
                // Kind 0 needs the activity's playback controller. When it is null, this path
                // calls m2.a_2.b with the field name and then throws.
                if (playbackController != null) {
                    player.Playback playback = playbackController.player;
                    selection.PlaybackState playbackState = (selection.PlaybackState) playback.w0();
                    selection.PlaybackStateBuilder playbackStateBuilder = new selection.PlaybackStateBuilder(playbackState);
                    playbackStateBuilder.h(3, true);
                    // The new state is handed to the player before the lists are rebuilt, so the
                    // rebuild comes after the change.
                    playback.m(new selection.PlaybackState(playbackStateBuilder));
                    PlayerActivity.populateTrackLists(this.audioPanel, this.subtitlePanel, playerActivity);
                    break;
                } else {
                    m2.a_2.b("playback");
                    throw null;
                }
            default:
                PlayerActivity.populateTrackLists(this.audioPanel, this.subtitlePanel, this.activity);
                break;
        }
        return Unit.INSTANCE;
    }

    public SubtitleOptionAction(LinearLayout leftPanel, LinearLayout rightPanel, PlayerActivity activity) {
        this.kind = 1;
        this.audioPanel = leftPanel;
        this.subtitlePanel = rightPanel;
        this.activity = activity;
    }
}
