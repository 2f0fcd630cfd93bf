package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * The buttons of {@link NextEpisodeOverlay}: kind 0 ("Riproduci ora") hides it and plays the next
 * episode, kind 1 ("Annulla") hides it and cancels.
 */
public final class NextEpisodeChoice implements Function0 {
    public final NextEpisodeOverlay overlay;
    public final int kind;

    public NextEpisodeChoice(NextEpisodeOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.overlay.hide(this.kind == 0);
        return Unit.INSTANCE;
    }
}
