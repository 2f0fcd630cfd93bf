/*
 * Runs one of three hide actions on the live player screen, chosen by the kind given at
 * construction. It is posted or scheduled elsewhere as a plain Runnable.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import tv.legend.player.LivePlayerActivity;
import tv.legend.tv.R;

public final class ScreenOverlayTask implements Runnable {
    public final int kind;
    public final LivePlayerActivity activity;

    public ScreenOverlayTask(LivePlayerActivity activityVar, int i) {
        this.kind = i;
        this.activity = activityVar;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Fades and slides the overlay out. An overlay that was never assigned raises the
            // uninitialized-property error instead of being skipped.
            case 0: {
                String tag = LivePlayerActivity.TAG;
                ViewAnimations anim = ViewAnimations.INSTANCE;
                LivePlayerActivity livePlayerActivity = this.activity;
                View overlay = livePlayerActivity.overlayView;
                if (overlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                ViewAnimations.fadeSlideOut(anim, overlay, 0.0f, 0.0f, 14);
                return;
            }
            // Hides the fit label with GONE (8), so it takes no layout space. A missing view is
            // ignored.
            case 1: {
                String tag = LivePlayerActivity.TAG;
                View view = this.activity.findViewById(R.id.tv_live_fit_label);
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            // Every kind other than 0 and 1 hides the zap banner. A missing view is ignored.
            default: {
                String tag = LivePlayerActivity.TAG;
                View view2 = this.activity.findViewById(R.id.layout_live_zap_banner);
                if (view2 != null) {
                    view2.setVisibility(8);
                    return;
                }
                return;
            }
        }
    }
}
