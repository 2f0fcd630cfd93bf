package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback run on the main thread when the image loader (LoadStepTask kind 4) has cached a
 * bitmap; GuideGridView builds it as kind 3 to redraw its channel logos.
 */
public final class ImageLoadedCallback implements Function0 {
    public final int kind;
    public final Object target;

    public ImageLoadedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Kind 3: the view redraws and finds the logo in the cache.
        ((android.view.View) this.target).invalidate();
        return Unit.INSTANCE;
    }
}
