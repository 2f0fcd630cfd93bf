package app.ui;

import android.view.View;

/** Layout listener chosen by kind. Kind 1: the progress track of a {@link PlayerOverlay} resizes its fill. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ((PlayerOverlay) this.target).updateProgressWidth();
    }
}
