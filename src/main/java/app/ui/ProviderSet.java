package app.ui;

public final class ProviderSet {
    
    public final l2.a_2 first;
    public final l2.a_2 second;
    public final l2.a_2 third;
    public final l2.a_2 fourth;
    public final l2.a_2 fifth;
    public final l2.a_2 sixth;
    public final l2.a_2 seventh;
    
    /**
     * The seventh (picture-in-picture) may be null: PlayerOverlay then adds no PiP button.
     */
    public ProviderSet(final l2.a_2 first, final l2.a_2 second, final l2.a_2 third, final l2.a_2 fourth, final l2.a_2 fifth, final l2.a_2 sixth, final l2.a_2 seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
