package support;

/** Stand-in for the media engine's posted value delivery (R8 merged runnable). */
public final class ValueTask implements Runnable {
    public final ValueDispatcher dispatcher;
    public final Object value;
    public final int kind;

    public ValueTask(ValueDispatcher dispatcher, Object value, int kind) {
        this.dispatcher = dispatcher;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
