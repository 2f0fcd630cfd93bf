package app.ui;

import tv.legend.player.PlayerActivity;

/**
 * Periodic player task that reschedules itself on the activity's handler.
 */
public final class PlayerTickRunnable implements Runnable {
    
    public final PlayerActivity activity;
    
    public final int kind;
    
    public PlayerTickRunnable(final PlayerActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // Kind 0 updates progress every 1000 ms, and every other kind saves the position every 10000
        // ms. Each run re-posts itself until it is removed from activity.handler.
        switch (this.kind) {
            default: {
                this.activity.saveProgress(false);
                this.activity.handler.postDelayed((Runnable)this, 10000L);
                return;
            }
            case 0: {
                this.activity.updateProgress();
                this.activity.handler.postDelayed((Runnable)this, 1000L);
                return;
            }
        }
    }
}
