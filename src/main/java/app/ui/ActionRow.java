package app.ui;

import kotlin.jvm.functions.Function0;

public final class ActionRow extends LabeledItem {
    public final Function0 summary;
    public final Function0 action;

    /**
     * primaryValue is always PanelConfigLoader.NO_SUMMARY here, and the given value becomes the
     * fallback.
     */
    public ActionRow(String message, Function0 onClick) {
        super(message);
        this.summary = PanelConfigLoader.NO_SUMMARY;
        this.action = onClick;
    }

    public ActionRow(String message, Function0 primaryValue, Function0 fallbackValue) {
        super(message);
        this.summary = primaryValue;
        this.action = fallbackValue;
    }
}
