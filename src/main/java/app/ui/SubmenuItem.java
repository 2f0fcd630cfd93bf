package app.ui;

import kotlin.jvm.functions.Function0;

public final class SubmenuItem extends LabeledItem {

    public final Function0 summary;

    public final Function0 items;

    public SubmenuItem(String str, Function0 summary, Function0 items) {
        super(str);
        this.summary = summary;
        this.items = items;
    }

    public SubmenuItem(String str, Function0 action) {
        // The two-argument form uses PanelConfigLoader.NO_SUBMENU_SUMMARY as the summary and the
        // given action for the items.
        this(str, PanelConfigLoader.NO_SUBMENU_SUMMARY, action);
    }
}
