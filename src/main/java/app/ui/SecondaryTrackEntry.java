package app.ui;

public final class SecondaryTrackEntry extends LabeledItem {

    public final kotlin.jvm.functions.Function0 primaryAction;

    public final kotlin.jvm.functions.Function0 secondaryAction;

    public SecondaryTrackEntry(String str, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2) {
        super(str);
        this.primaryAction = action;
        this.secondaryAction = action2;
    }

    public SecondaryTrackEntry(String str, kotlin.jvm.functions.Function0 action) {
        // The two-argument form uses PanelConfigLoader.RAW_MODE as the primary action and the
        // given action as the secondary one.
        this(str, PanelConfigLoader.NO_SUBMENU_SUMMARY, action);
    }
}
