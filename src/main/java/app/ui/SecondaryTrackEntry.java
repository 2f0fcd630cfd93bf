package app.ui;

public final class SecondaryTrackEntry extends LabeledItem {

    public final l2.a_2 primaryAction;

    public final l2.a_2 secondaryAction;

    public SecondaryTrackEntry(String str, l2.a_2 action, l2.a_2 action2) {
        super(str);
        this.primaryAction = action;
        this.secondaryAction = action2;
    }

    public SecondaryTrackEntry(String str, l2.a_2 action) {
        // The two-argument form uses PanelConfigLoader.RAW_MODE as the primary action and the
        // given action as the secondary one.
        this(str, PanelConfigLoader.RAW_MODE, action);
    }
}
