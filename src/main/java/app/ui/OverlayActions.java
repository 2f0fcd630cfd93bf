/*
 * Holds the seven callbacks that the player overlay's controls run, each kept in a final field.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class OverlayActions {
    
    public final Function0 back;
    public final Function0 previousChannel;
    public final Function0 nextChannel;
    public final Function0 playPause;
    /**
     * Must return a Boolean favourite state, because the star's click handler casts the result and
     * calls booleanValue.
     */
    public final Function0 toggleFavourite;
    public final Function0 nextFitMode;
    public final Function0 pip;
    
    /**
     * The seventh (picture-in-picture) may be null: PlayerOverlay then adds no PiP button.
     */
    public OverlayActions(final Function0 first, final Function0 second, final Function0 third, final Function0 fourth, final Function0 fifth, final Function0 sixth, final Function0 seventh) {
        // Arguments map by position alone, so swapping two of them swaps those buttons' behaviour.
        this.back = first;
        this.previousChannel = second;
        this.nextChannel = third;
        this.playPause = fourth;
        this.toggleFavourite = fifth;
        this.nextFitMode = sixth;
        this.pip = seventh;
    }
}
