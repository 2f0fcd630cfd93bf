package app.ui;

import functions.Action;

/**
 * The buttons of {@link NextEpisodeOverlay}: kind 0 ("Riproduci ora") hides it and plays the next
 * episode, kind 1 ("Annulla") hides it and cancels.
 */
public final class ToggleTask implements Action {
    public final NextEpisodeOverlay overlay;
    public final int kind;

    public ToggleTask(NextEpisodeOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.overlay.hide(this.kind == 0);
        return f2.g_2.c;
    }
}
