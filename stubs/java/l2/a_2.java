package l2;

/**
 * Stand-in for kotlin.jvm.functions.Function0 as the renamer left it (invoke() renamed to b()).
 * The one runtime type of every no-argument action: l2.Action, functions.Action, fn.Action,
 * callbacks.Action and functions.ValueSource extend it, each keeping the
 * method name its implementers write. Callers may use any of the names below.
 */
public interface a_2 extends kotlin.jvm.functions.Function0 {

    Object b();

    default Object invoke() {
        return b();
    }

    default Object call() {
        return b();
    }

    default Object perform() {
        return b();
    }

    default Object get() {
        return b();
    }

    default Object run() {
        return b();
    }

    default Object cancel() {
        return b();
    }
}
