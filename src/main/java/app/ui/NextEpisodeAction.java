/*
 * Bundles three player actions in one Function0, chosen by kind. Kind 0 builds a
 * NextEpisodeOverlay, adds it to the activity's content view and returns the overlay. That
 * overlay's two callbacks are kinds 1 and 2 of this same class. Kind 1 clears autoAdvancePending
 * and plays the following episode from the start. Any other kind clears the flag and shows the
 * player overlay instead.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tv.legend.player.PlayerActivity;

public final class NextEpisodeAction implements Function0 {
    public final int kind;
    public final PlayerActivity activity;

    public NextEpisodeAction(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        PlayerActivity playerActivity = this.activity;
        switch (i) {
            case 0: {
                Set set = PlayerActivity.DPAD_KEY_CODES;
                NextEpisodeOverlay fullscreenOverlay = new NextEpisodeOverlay(playerActivity, new NextEpisodeAction(playerActivity, 1), new NextEpisodeAction(playerActivity, 2));
                ViewGroup viewGroup = (FrameLayout) playerActivity.findViewById(android.R.id.content);
                // -2 is WRAP_CONTENT for both sizes, and 8388693 is Gravity.BOTTOM | Gravity.END,
                // which pins the overlay to the bottom-right corner.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 8388693);
                // The 40 dp margins become pixels through the overlay's density: at density 2.0,
                // 40 × 2.0 = 80 px.
                layoutParams.bottomMargin = (int) (40.0f * fullscreenOverlay.density);
                layoutParams.rightMargin = (int) (fullscreenOverlay.density * 40.0f);
                viewGroup.addView(fullscreenOverlay.container, layoutParams);
                return fullscreenOverlay;
            }
            case 1: {
                playerActivity.autoAdvancePending = false;
                // The position 0L starts the next episode at its beginning.
                playerActivity.playEpisode(playerActivity.episodeIndex + 1, 0L);
                return Unit.INSTANCE;
            }
            default: {
                playerActivity.autoAdvancePending = false;
                playerActivity.showOverlay(true);
                return Unit.INSTANCE;
            }
        }
    }
}
