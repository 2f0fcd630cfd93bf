/*
 * Scales a view up to 1.08 while it has focus and back to 1.0 when focus leaves, through
 * ViewAnimations.scaleTo. Mode 0 and every other mode give the same two scales, so mode does not
 * change the result.
 */
package app.ui;

import android.view.View;

import tv.legend.player.TvSearchActivity;
import tv.legend.player.TvSectionActivity;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusScaleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int currentMode = this.mode;
        float scale = 1.0f;
        switch (currentMode) {
            case 0:
                int searchMode = TvSearchActivity.SEARCH_MODE;
                ViewAnimations.scaleTo(view, hasFocus ? 1.08f : scale);
                return;
            default:
                int sectionState = TvSectionActivity.UNSET;
                if (hasFocus) {
                    scale = 1.08f;
                }
                ViewAnimations.scaleTo(view, scale);
                return;
        }
    }
}
