package m;

/**
 * Stand-in for the media engine's player component with a listener on the player (released with
 * it).
 */
public final class g0_2 {
    public final player.Playback a;
    public final Object b;
    public final k0_2 f;

    public g0_2(player.Playback player, Object listener, k0_2 handler) {
        this.a = player;
        this.b = listener;
        this.f = handler;
    }
}
