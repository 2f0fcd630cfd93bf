package app.ui;

import kotlin.jvm.functions.Function0;

public final class ActionRow extends LabeledItem {
    public final Function0 summary;
    public final Function0 action;

    /**
     * The summary is always PanelConfigLoader.NO_SUMMARY here, and the given value becomes the
     * action.
     */
    public ActionRow(String message, Function0 onClick) {
        super(message);
        this.summary = PanelConfigLoader.NO_SUMMARY;
        this.action = onClick;
    }

    public ActionRow(String message, Function0 summary, Function0 action) {
        super(message);
        this.summary = summary;
        this.action = action;
    }
}
