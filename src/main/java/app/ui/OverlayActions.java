package app.ui;

public final class OverlayActions {
    
    public final kotlin.jvm.functions.Function0 back;
    public final kotlin.jvm.functions.Function0 previousChannel;
    public final kotlin.jvm.functions.Function0 nextChannel;
    public final kotlin.jvm.functions.Function0 playPause;
    public final kotlin.jvm.functions.Function0 toggleFavourite;
    public final kotlin.jvm.functions.Function0 nextFitMode;
    public final kotlin.jvm.functions.Function0 pip;
    
    /**
     * The seventh (picture-in-picture) may be null: PlayerOverlay then adds no PiP button.
     */
    public OverlayActions(final kotlin.jvm.functions.Function0 first, final kotlin.jvm.functions.Function0 second, final kotlin.jvm.functions.Function0 third, final kotlin.jvm.functions.Function0 fourth, final kotlin.jvm.functions.Function0 fifth, final kotlin.jvm.functions.Function0 sixth, final kotlin.jvm.functions.Function0 seventh) {
        this.back = first;
        this.previousChannel = second;
        this.nextChannel = third;
        this.playPause = fourth;
        this.toggleFavourite = fifth;
        this.nextFitMode = sixth;
        this.pip = seventh;
    }
}
