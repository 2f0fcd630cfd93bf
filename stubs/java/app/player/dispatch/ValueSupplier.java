package app.player.dispatch;

import com.google.common.base.Supplier;

/**
 * Stand-in for the media engine's builder supplier (R8 merged lambda returning the value it
 * holds).
 */
public final class ValueSupplier implements Supplier {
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
