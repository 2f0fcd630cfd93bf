/*
 * Groups the fade, slide and scale animations used by the views, all driven by one shared ease
 * curve. Every method except scaleTo cancels the view's running animation before starting its own.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

public final class ViewAnimations {
    public static final ViewAnimations INSTANCE = new ViewAnimations();
    /**
     * The cubic Bezier control points (0.4, 0) and (0.2, 1) give a gentle start and a long, slow
     * finish.
     */
    public static final PathInterpolator interpolator = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);

    public static void fadeSlideIn(View view, float offsetX, float offsetY, long duration) {
        view.getClass();
        // Cancelling first stops a running animation from overwriting the start values set next.
        // Alpha 0 plus VISIBLE makes the view appear only through the fade.
        view.animate().cancel();
        view.setAlpha(0.0f);
        view.setTranslationX(offsetX);
        view.setTranslationY(offsetY);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).translationX(0.0f).translationY(0.0f).setDuration(duration).setInterpolator(interpolator).start();
    }

    // Bits 2, 4 and 8 of flags replace offsetX, offsetY and duration with their defaults.
    public static void fadeSlideInWithDefaults(View view, float offsetX, float offsetY, long duration, int flags) {
        if ((flags & 2) != 0) {
            offsetX = 0.0f;
        }
        if ((flags & 4) != 0) {
            offsetY = 0.0f;
        }
        if ((flags & 8) != 0) {
            duration = 350;
        }
        view.getClass();
        view.animate().cancel();
        view.setAlpha(0.0f);
        view.setTranslationX(offsetX);
        view.setTranslationY(offsetY);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).translationX(0.0f).translationY(0.0f).setDuration(duration).setInterpolator(interpolator).start();
    }

    public static void fadeSlideOut(ViewAnimations animation, View view, float offsetX, float offsetY, int flags) {
        if ((flags & 2) != 0) {
            offsetX = 0.0f;
        }
        if ((flags & 4) != 0) {
            offsetY = 0.0f;
        }
        view.getClass();
        // A view that is not VISIBLE is left alone, with no animation and no end action.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        // The duration is fixed at 200 ms whatever the flags.
        view.animate().alpha(0.0f).translationX(offsetX).translationY(offsetY).setDuration(200).setInterpolator(interpolator).withEndAction(new FadeOutEndTask(view, 1)).start();
    }

    public final void fadeOut(View view) {
        view.getClass();
        // Flags 14 set bits 2, 4 and 8, so both offsets become 0 and the view just fades over 200
        // ms.
        fadeSlideOut(this, view, 0.0f, 0.0f, 14);
    }

    public static void scaleTo(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).setInterpolator(interpolator).start();
    }

    public static void fadeInGroup(ViewGroup viewGroup, float offsetY, long duration) {
        viewGroup.getClass();
        // An already visible group eases back to rest in half the time, 200 ms for a 400 ms
        // duration. A hidden one gets the full fadeSlideIn from offsetY.
        if (viewGroup.getVisibility() == View.VISIBLE) {
            viewGroup.animate().cancel();
            viewGroup.animate().alpha(1.0f).translationX(0.0f).translationY(0.0f).setDuration(duration / 2).setInterpolator(interpolator).start();
        } else {
            fadeSlideIn(viewGroup, 0.0f, offsetY, duration);
        }
    }

    public static void slideX(FrameLayout frameLayout, float translationX) {
        frameLayout.getClass();
        frameLayout.animate().cancel();
        frameLayout.animate().translationX(translationX).setDuration(350).setInterpolator(interpolator).start();
    }
}
