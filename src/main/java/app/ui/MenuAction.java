package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Key that carries a name, an icon and an action.
 */
public final class MenuAction extends Key {
    public final Function0 action;
    public final String name;
    public final int icon;

    public MenuAction(String str, int icon, Function0 action) {
        this.name = str;
        this.icon = icon;
        this.action = action;
    }
}
