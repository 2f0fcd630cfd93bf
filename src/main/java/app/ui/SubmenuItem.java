package app.ui;

public final class SubmenuItem extends LabeledItem {

    public final kotlin.jvm.functions.Function0 summary;

    public final kotlin.jvm.functions.Function0 items;

    public SubmenuItem(String str, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2) {
        super(str);
        this.summary = action;
        this.items = action2;
    }

    public SubmenuItem(String str, kotlin.jvm.functions.Function0 action) {
        // The two-argument form uses PanelConfigLoader.RAW_MODE as the primary action and the
        // given action as the secondary one.
        this(str, PanelConfigLoader.NO_SUBMENU_SUMMARY, action);
    }
}
