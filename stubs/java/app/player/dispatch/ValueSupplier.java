package app.player.dispatch;

/**
 * Stand-in for the media engine's builder supplier (R8 merged lambda returning the value it
 * holds).
 */
public final class ValueSupplier implements com.google.common.base.Supplier {
    public final int kind;
    public final Object value;

    public ValueSupplier(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }
}
