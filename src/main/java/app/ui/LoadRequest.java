package app.ui;

import l2.Action;

/**
 * Key that carries a name, an index and an action.
 */
public final class LoadRequest extends Key {
    public final Action listener;
    public final String name;
    public final int index;

    public LoadRequest(String str, int index, Action action) {
        this.name = str;
        this.index = index;
        this.listener = action;
    }
}
