/*
 * Lets LivePlayerActivity hand out one small object per control wherever a Function0 is expected:
 * fit, picture-in-picture, close, switchChannel by -1 or +1, play/pause, overlay creation and
 * favourite. invoke picks the branch from action at call time and works directly on activity.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import java.util.List;

import app.util.AppUtil;
import tv.legend.player.LivePlayerActivity;
import tv.legend.tv.R;
import app.util.AppCore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One callback type for several live-player actions, selected by action. Most return Unit.INSTANCE.
 * Case 0 returns the fit mode's label, case 4 a new PlayerOverlay, and the default the favourite toggle
 * result as a Boolean.
 */
public final class LivePlayerAction implements Function0 {
    public final int action;
    public final LivePlayerActivity activity;

    public LivePlayerAction(LivePlayerActivity livePlayerActivity, int i) {
        this.action = i;
        this.activity = livePlayerActivity;
    }

    @Override
    public final Object invoke() {
        int which = this.action;
        int index = 0;
        LivePlayerActivity livePlayerActivity = this.activity;
        switch (which) {
            case 0:
                String streamId = LivePlayerActivity.currentStreamId;
                // performClick runs that button's click handler synchronously before the stored
                // setting is read back, so the returned label reflects whatever the handler
                // stored.
                View button = livePlayerActivity.findViewById(R.id.btn_live_fit);
                if (button != null) {
                    button.performClick();
                }
                FitMode[] values = FitMode.values();
                int length = values.length;
                FitMode found = null;
                // Linear search for the FitMode whose key equals the stored player.fit value; an
                // unset or unknown value matches nothing and falls back to CONTAIN. A null
                // AppCore.prefs ends in throw null, so prefs must be set before this runs.
                while (index < length) {
                    FitMode mode = values[index];
                    String key = mode.key;
                    SharedPreferences prefs = AppCore.prefs;
                    if (prefs == null) {
                        m2.a_2.b("prefs");
                        throw null;
                    }
                    if (key.equals(prefs.getString("player.fit", null))) {
                        found = mode;
                        break;
                    }
                    index++;
                }
                FitMode mode2 = found != null ? found : FitMode.CONTAIN;
                return mode2.label;
            case 1:
                String streamId2 = LivePlayerActivity.currentStreamId;
                livePlayerActivity.enterPip(true);
                return Unit.INSTANCE;
            case 2:
                String streamId4 = LivePlayerActivity.currentStreamId;
                livePlayerActivity.finish();
                return Unit.INSTANCE;
            case 3:
                String streamId5 = LivePlayerActivity.currentStreamId;
                livePlayerActivity.switchChannel(-1);
                return Unit.INSTANCE;
            case 4:
                String streamId6 = LivePlayerActivity.currentStreamId;
                return new PlayerOverlay(livePlayerActivity);
            case 5:
                String streamId7 = LivePlayerActivity.currentStreamId;
                livePlayerActivity.switchChannel(1);
                return Unit.INSTANCE;
            case 6:
                String streamId8 = LivePlayerActivity.currentStreamId;
                livePlayerActivity.togglePlayPause();
                return Unit.INSTANCE;
            default:
                // u0 receives channelIndex and the channel list, and its result may be null. The
                // overlay is shown either way. index is reused as a 0/1 flag: the result is false
                // with no current channel, otherwise whatever toggleFavorite returns for its id.
                List streams = livePlayerActivity.channels;
                Channel currentStream = (Channel) g2.f_2
                        .u0(livePlayerActivity.channelIndex, streams);
                livePlayerActivity.showOverlay();
                if (currentStream != null) {
                    index = AppUtil.toggleFavorite(currentStream.id) ? 1 : 0;
                }
                // The boolean is autoboxed to a Boolean to fit Function0's Object return type.
                return index != 0;
        }
    }
}
