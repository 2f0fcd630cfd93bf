/*
 * Click listener that fades out the owning TipOverlay's container through ViewAnimations. The
 * stored action code is checked, but every value reaches the same fade-out.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final TipOverlay owner;

    public ActionClickListener(TipOverlay owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        // Case 0 and the default branch differ only in reading owner through a local variable, and
        // neither uses the clicked view.
        switch (this.action) {
            case 0:
                ViewAnimations.INSTANCE.fadeOut(this.owner.container);
                return;
            default:
                TipOverlay overlayHelper = this.owner;
                overlayHelper.getClass();
                ViewAnimations.INSTANCE.fadeOut(overlayHelper.container);
                return;
        }
    }
}
