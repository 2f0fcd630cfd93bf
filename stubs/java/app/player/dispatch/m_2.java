package app.player.dispatch;

/**
 * Stand-in for the media engine's composite media source's child (its source, caller and
 * forwarder).
 */
public final class m_2 {
    public final a_2 a;
    public final k_2 b;
    public final l_2 c;

    public m_2(a_2 source, k_2 caller, l_2 forwarder) {
        this.a = source;
        this.b = caller;
        this.c = forwarder;
    }
}
