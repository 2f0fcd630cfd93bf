package app.ui;

/**
 * Key that carries a name, an index and an action.
 */
public final class LoadRequest extends Key {
    public final kotlin.jvm.functions.Function0 listener;
    public final String name;
    public final int index;

    public LoadRequest(String str, int index, kotlin.jvm.functions.Function0 action) {
        this.name = str;
        this.index = index;
        this.listener = action;
    }
}
