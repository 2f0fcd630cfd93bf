package app.ui;

import kotlin.jvm.functions.Function0;

public final class SubmenuItem extends LabeledItem {

    public final Function0 summary;

    public final Function0 items;

    public SubmenuItem(String str, Function0 action, Function0 action2) {
        super(str);
        this.summary = action;
        this.items = action2;
    }

    public SubmenuItem(String str, Function0 action) {
        // The two-argument form uses PanelConfigLoader.NO_SUBMENU_SUMMARY as the primary action and the
        // given action as the secondary one.
        this(str, PanelConfigLoader.NO_SUBMENU_SUMMARY, action);
    }
}
