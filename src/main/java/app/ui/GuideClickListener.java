/*
 * Routes a click to the GuideActivity given at construction, with the branch chosen by the fixed
 * kind; any kind other than 0 or 1 takes the reload branch.
 */
package app.ui;

import android.view.View;

import tv.legend.player.GuideActivity;

/**
 * Clicks of the guide, chosen by kind: 0 the video (fullscreen, then the controls), 1 the
 * controls' background (hides them), 5 (re)loads the channel list.
 */
public final class GuideClickListener implements View.OnClickListener {
    public final GuideActivity activity;
    public final int kind;

    public GuideClickListener(GuideActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        GuideActivity guide = this.activity;
        switch (this.kind) {
            case 0:
                if (!guide.fullscreen) {
                    guide.setFullscreen(true);
                } else {
                    // In fullscreen, the argument is true only while the overlay is not visible,
                    // so it follows the overlay's current state.
                    guide.showControls(guide.overlay.getVisibility() != View.VISIBLE);
                }
                return;
            case 1:
                guide.hideOverlay();
                return;
            default:
                // Clearing the listener first stops further clicks from starting another load; the
                // failure branch of GuideMenuAction action 7 sets it again.
                guide.loadingView.setOnClickListener(null);
                guide.loadingView.setText("Caricamento canali…");
                guide.loadingView.setVisibility(View.VISIBLE);
                BackgroundRunner.submit(guide, new SwitchCallback(3, false), new GuideMenuAction(guide, 7));
        }
    }
}
