/*
 * Deferred action that starts playback of one episode in the VOD detail screen, either from the
 * beginning or from a saved position.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tv.legend.player.VodDetailActivity;

public final class VodSeekTask implements Function0 {
    public final VodDetailActivity activity;
    public final int episodeIndex;
    public final boolean fromStart;
    public final long resumeMs;

    public VodSeekTask(VodDetailActivity activityVar, int positionVar, boolean fromStartVar, long timeVar) {
        this.activity = activityVar;
        this.episodeIndex = positionVar;
        this.fromStart = fromStartVar;
        this.resumeMs = timeVar;
    }

    @Override
    public final Object invoke() {
        int state = VodDetailActivity.STATE;
        VodDetailActivity vodDetailActivity = this.activity;
        // fromStart overrides the saved position: true plays from 0 ms, and false resumes at
        // resumeMs.
        vodDetailActivity.playEpisode(this.episodeIndex, this.fromStart ? 0L : this.resumeMs);
        return Unit.INSTANCE;
    }
}
