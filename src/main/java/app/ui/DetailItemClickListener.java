/*
 * Click listener that casts its three generic slots according to mode. In mode 0 they are the
 * detail activity, an episode and a saved-position holder, and the click plays that episode. In
 * any other mode they are the player overlay, its action set and the fit icon: the click advances
 * the fit mode, briefly shows its label, then sets the icon from the fit mode stored in
 * preferences.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import tv.legend.player.DetailActivity;
import app.util.AppCore;

public final class DetailItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object detail;
    public final Object item;
    public final Object view;

    public DetailItemClickListener(Object obj, Object obj1, Object obj2, int i) {
        this.mode = i;
        this.detail = obj;
        this.item = obj1;
        this.view = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                DetailActivity detailActivity = (DetailActivity) this.detail;
                Episode pair2 = (Episode) this.item;
                // The position holder is read when the click fires, so the value current at that
                // moment is used; if the episode is not in the list, indexOf gives -1 and that is
                // passed to playEpisode unchanged.
                Ref.LongRef saved = (Ref.LongRef) this.view;
                // The episode is looked up by its position in the list and resumes from the saved
                // position. Episode equality decides which index is found.
                detailActivity.playEpisode(((List) detailActivity.episodes).indexOf(pair2), saved.element);
                return;
            }
            default: {
                PlayerOverlay detailOverlay = (PlayerOverlay) this.detail;
                OverlayActions button = (OverlayActions) this.item;
                ImageView fitIcon = (ImageView) this.view;
                // The text shown in the hint is whatever nextFitMode returns when invoked.
                String label = (String) button.nextFitMode.invoke();
                TextView hintText = detailOverlay.hintText;
                hintText.setText(label);
                int i = 0;
                hintText.setVisibility(0);
                DeferredViewTask updater = detailOverlay.updater;
                // Removing the pending task before posting restarts the timer, so the updater runs
                // 1400 ms after the latest click rather than the first.
                hintText.removeCallbacks(updater);
                hintText.postDelayed(updater, 1400L);
                FitMode[] modes = FitMode.values();
                int length = modes.length;
                FitMode mode;
                // Cerca la modalità salvata in "player.fit"; null se nessuna corrisponde
                while (true) {
                    mode = null;
                    if (i >= length) {
                        break;
                    }
                    mode = modes[i];
                    String key = mode.key;
                    SharedPreferences prefs = AppCore.prefs;
                    // Preferences are read again on every pass of the loop; if they were never set
                    // up, this throws instead of treating the mode as unmatched.
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    if (key.equals(prefs.getString("player.fit", null))) {
                        break;
                    }
                    i++;
                }
                // Example: when no FitMode key equals the stored "player.fit" value, or none is
                // stored, the loop ends with mode null and the CONTAIN icon is used.
                fitIcon.setImageResource((mode == null ? FitMode.CONTAIN : mode).iconRes);
                return;
            }
        }
    }
}
