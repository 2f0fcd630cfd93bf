package app.ui;

import android.view.View;

/**
 * End step of ViewAnimations.fadeSlideOut (kind 1): the faded view is hidden, then its alpha and
 * offsets are reset so a later show starts from the resting position.
 */
public final class FadeOutEndTask implements Runnable {
    public final View view;
    public final int kind;

    public FadeOutEndTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }
}
