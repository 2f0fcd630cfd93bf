package app.ui;

public final class ProviderSet {
    
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;
    public final kotlin.jvm.functions.Function0 third;
    public final kotlin.jvm.functions.Function0 fourth;
    public final kotlin.jvm.functions.Function0 fifth;
    public final kotlin.jvm.functions.Function0 sixth;
    public final kotlin.jvm.functions.Function0 seventh;
    
    /**
     * The seventh (picture-in-picture) may be null: PlayerOverlay then adds no PiP button.
     */
    public ProviderSet(final kotlin.jvm.functions.Function0 first, final kotlin.jvm.functions.Function0 second, final kotlin.jvm.functions.Function0 third, final kotlin.jvm.functions.Function0 fourth, final kotlin.jvm.functions.Function0 fifth, final kotlin.jvm.functions.Function0 sixth, final kotlin.jvm.functions.Function0 seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
