/*
 * Click handler that forwards to an OverlayActions callback: mode 0 invokes back, any other mode
 * invokes playPause; the clicked view is ignored.
 */
package app.ui;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final int mode;
    public final OverlayActions owner;

    public OwnerClickListener(OverlayActions providerSet, int i) {
        this.mode = i;
        this.owner = providerSet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.back.invoke();
                return;
            default:
                this.owner.playPause.invoke();
                return;
        }
    }
}
