package app.ui;

/**
 * Key that carries a name, an index and an action.
 */
public final class LoadRequest extends Key {
    public final l2.a_2 listener;
    public final String name;
    public final int index;

    public LoadRequest(String str, int index, l2.a_2 action) {
        this.name = str;
        this.index = index;
        this.listener = action;
    }
}
