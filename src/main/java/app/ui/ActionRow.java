package app.ui;

public final class ActionRow extends LabeledItem {
    public final kotlin.jvm.functions.Function0 summary;
    public final kotlin.jvm.functions.Function0 action;

    /**
     * primaryValue is always PanelConfigLoader.JSON_MODE here, and the given value becomes the
     * fallback.
     */
    public ActionRow(String message, kotlin.jvm.functions.Function0 onClick) {
        super(message);
        this.summary = PanelConfigLoader.NO_SUMMARY;
        this.action = onClick;
    }

    public ActionRow(String message, kotlin.jvm.functions.Function0 primaryValue, kotlin.jvm.functions.Function0 fallbackValue) {
        super(message);
        this.summary = primaryValue;
        this.action = fallbackValue;
    }
}
