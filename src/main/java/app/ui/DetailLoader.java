/*
 * Function0 that fetches series info through AppCore.fetchSeriesInfo, using the held Series' id.
 * Both modes make the same call; the mode only changes which activity's static value is read
 * beforehand.
 */
package app.ui;

import app.util.AppCore;
import kotlin.jvm.functions.Function0;
import tv.legend.player.DetailActivity;
import tv.legend.player.VodDetailActivity;

public final class DetailLoader implements Function0 {
    public final int mode;
    public final Series series;

    /**
     * The arguments are the series and then the mode, the reverse of the field order.
     */
    public DetailLoader(Series series, int i) {
        this.mode = i;
        this.series = series;
    }

    @Override
    public final Object invoke() {
        int i;
        Series series = this.series;
        switch (mode) {
            case 0:
                i = DetailActivity.defaultIndex;
                return AppCore.fetchSeriesInfo(series.id);
            default:
                i = VodDetailActivity.noTextRes;
                return AppCore.fetchSeriesInfo(series.id);
        }
    }
}
