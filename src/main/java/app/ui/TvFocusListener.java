/*
 * Focus listener that, when its view gains focus, asks the TvSectionActivity to populate its list,
 * with index 0 in mode 0 and 1 in any other mode. Losing focus does nothing.
 */
package app.ui;

import android.view.View;

import tv.legend.player.TvSectionActivity;

public final class TvFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final TvSectionActivity activity;

    public TvFocusListener(TvSectionActivity tvSectionActivity, int i) {
        this.mode = i;
        this.activity = tvSectionActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean z) {
        TvSectionActivity tvSectionActivity = activity;
        switch (mode) {
            case 0:
                int i = TvSectionActivity.UNSET;
                // z is the new focus state, so only gaining focus triggers populateList.
                if (z) {
                    tvSectionActivity.populateList(0);
                    return;
                }
                return;
            default:
                int i2 = TvSectionActivity.UNSET;
                if (z) {
                    tvSectionActivity.populateList(1);
                    return;
                }
                return;
        }
    }
}
