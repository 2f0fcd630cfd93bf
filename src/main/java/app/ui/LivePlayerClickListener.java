/*
 * Routes clicks on the live player's controls to LivePlayerActivity actions, using an action code
 * fixed when the listener is built. A single class serves every button, so the code alone decides
 * the behaviour, and unrecognised codes close the player.
 */
package app.ui;

import android.view.View;

import tv.legend.player.LivePlayerActivity;

public final class LivePlayerClickListener implements View.OnClickListener {
    public final int action;
    public final LivePlayerActivity activity;

    public LivePlayerClickListener(LivePlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        LivePlayerActivity mActivity = this.activity;
        // 0 toggles the overlay, 1 toggles fullscreen, 2 forces fullscreen, 3 and 4 step the channel
        // by -1 and +1, 5 toggles play/pause and 6 enters picture-in-picture. Any other value
        // finishes the activity.
        switch (action) {
            case 0:
                View viewD = mActivity.overlayView;
                if (viewD == null) {
                    m2.a_2.b("overlay");
                    throw null;
                }
                // 0 is View.VISIBLE. A visible overlay has its pending auto-hide task removed
                // before it fades out, so that task cannot fire during the animation; a hidden
                // overlay is shown through showOverlay.
                if (viewD.getVisibility() == 0) {
                    mActivity.handler.removeCallbacks(mActivity.hideOverlayTask);
                    ViewAnimations animations = ViewAnimations.INSTANCE;
                    View viewD2 = mActivity.overlayView;
                    if (viewD2 != null) {
                        ViewAnimations.fadeSlideOut(animations, viewD2, 0f, 0f, 14);
                        return;
                    } else {
                        m2.a_2.b("overlay");
                        throw null;
                    }
                } else {
                    mActivity.showOverlay();
                    return;
                }
            case 1:
                // The toggle reads the activity's current flag, so repeated clicks alternate
                // between the two states.
                mActivity.setFullscreen(!mActivity.fullscreen);
                break;
            case 2:
                mActivity.setFullscreen(true);
                break;
            case 3:
                mActivity.switchChannel(-1);
                break;
            case 4:
                mActivity.switchChannel(1);
                break;
            case 5:
                mActivity.togglePlayPause();
                break;
            case 6:
                mActivity.enterPip(true);
                break;
            default:
                // Unknown codes end the activity rather than being ignored.
                mActivity.finish();
                break;
        }
    }
}
