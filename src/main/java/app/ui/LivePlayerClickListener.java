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
        // 0 toggles the overlay, 1 toggles expanded, 2 forces expanded, 3 and 4 step the channel
        // by -1 and +1, 5 opens options and 6 reloads. Any other value finishes the activity.
        switch (action) {
            case 0:
                View viewD = mActivity.overlay;
                if (viewD == null) {
                    m2.a_2.b("overlay");
                    throw null;
                }
                // 0 is View.VISIBLE. The auto-hide runnable is cancelled before fading out so it
                // cannot fire on a hidden overlay.
                if (viewD.getVisibility() == 0) {
                    mActivity.handler.removeCallbacks(mActivity.hideOverlayRunnable);
                    ViewAnimations animations = ViewAnimations.INSTANCE;
                    View viewD2 = mActivity.overlay;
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
                mActivity.setExpanded(!mActivity.expanded);
                break;
            case 2:
                mActivity.setExpanded(true);
                break;
            case 3:
                mActivity.changeChannel(-1);
                break;
            case 4:
                mActivity.changeChannel(1);
                break;
            case 5:
                mActivity.openOptions();
                break;
            case 6:
                mActivity.reload(true);
                break;
            default:
                mActivity.finish();
                break;
        }
    }
}
