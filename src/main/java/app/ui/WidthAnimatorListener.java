/*
 * Applies each animated integer value as the width of the menu's rail container, then sets its
 * layout params again so the new width is laid out.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class WidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    
    public final MenuHolder target;
    
    public WidthAnimatorListener(final MenuHolder target) {
        this.target = target;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        valueAnimator.getClass();
        final ViewGroup.LayoutParams layoutParams = this.target.railContainer.getLayoutParams();
        layoutParams.getClass();
        // The cast requires the rail's layout params to be FrameLayout params, and the animator
        // must produce Integer values or the unboxing cast throws.
        final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)layoutParams;
        final Object animatedValue = valueAnimator.getAnimatedValue();
        animatedValue.getClass();
        layoutParams2.width = (Integer)animatedValue;
        // Setting the params again is what triggers the new layout.
        this.target.railContainer.setLayoutParams(layoutParams2);
    }
}
