package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tv.legend.player.VodDetailActivity;

public final class VodSeekTask implements Function0 {
    public final VodDetailActivity activity;
    public final int position;
    public final boolean fromStart;
    public final long time;

    public VodSeekTask(VodDetailActivity activityVar, int positionVar, boolean fromStartVar, long timeVar) {
        this.activity = activityVar;
        this.position = positionVar;
        this.fromStart = fromStartVar;
        this.time = timeVar;
    }

    @Override
    public final Object invoke() {
        int state = VodDetailActivity.STATE;
        VodDetailActivity vodDetailActivity = this.activity;
        vodDetailActivity.playEpisode(this.position, this.fromStart ? 0L : this.time);
        return Unit.INSTANCE;
    }
}
