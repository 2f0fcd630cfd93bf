package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in for kotlin.Lazy (LazyKt.lazy, synchronized): the initializer runs once, on first read.
 * Read with get() or getValue(); base.LazyValue is this class (import re-pointed).
 */
public final class LazyValue<T> {

    public final Lazy<T> lazy;

    public LazyValue(Function0<? extends T> initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public T get() {
        return lazy.getValue();
    }

    public T getValue() {
        return lazy.getValue();
    }
}
