package l2;

/**
 * Stand-in for kotlin.jvm.functions.Function1 as the renamer left it (invoke(Object) renamed to
 * a_4). The one runtime type of every one-argument callback: fn.Consumer, functions.Consumer,
 * functions.Function, functions.ValueSink and callbacks.Consumer extend it, each keeping the
 * method name its implementers write.
 */
public interface b_2 extends kotlin.jvm.functions.Function1 {

    Object a_4(Object value);

    default Object invoke(Object value) {
        return a_4(value);
    }
}
